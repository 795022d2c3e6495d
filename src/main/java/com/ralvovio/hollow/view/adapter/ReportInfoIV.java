/*
 * Shows one Report as a list row: three labelled text lines and an optional three-column grid of
 * thumbnail images. The constructor binds the views and sets up the grid once, so bind only has to
 * fill in data each time a row is reused. bind turns the comma-separated picture field into image
 * names and feeds them to an adapter of SecretImageIV cells. A tap on a cell stores the full image
 * URL list and the tapped position in the shared Navigator, then navigates with id 1000.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.Report;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.recycler.adapter.AdapterFactory;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportInfoIV extends BindableRelativeLayout<Report> {


    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.rv)
    RecyclerView mRv;


    /**
     * Kept from the constructor for building the grid layout and its decoration.
     */
    Context context;
    /**
     * Taken from the hosting BaseActivity and shared with the image click callback, which writes
     * its extras into it.
     */
    Navigator navigator;


    public ReportInfoIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        this.context = context;
        // The cast requires the row to be created with a BaseActivity context; any other context
        // throws ClassCastException here.
        this.navigator = ((BaseActivity) context).navigator;
        // ButterKnife.bind above must run first, because it is what assigns mRv.
        mRv.setLayoutManager(new GridLayoutManager(this.context, 3));
        mRv.addItemDecoration(new PicsItemDecoration(this.context, 3, 2));
    }

    @Override
    public void bind(Report report) {

        mTvContent.setText("举报内容：" + report.getContent());
        String type = "";
        // The report type is a numeric string. Codes 1 to 3 pick a label, and any other number
        // leaves the label empty, so "4" shows only the prefix. A non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        switch (Integer.valueOf(report.getReportType())) {
            case 1:
                type = "秘密";
                break;
            case 2:
                type = "评论";
                break;
            case 3:
                type = "私信";
                break;
        }
        mTvType.setText("举报类型：" + type);
        mTvReason.setText("举报原由：" + report.getReason());


        // Starts as an empty mutable list so a single picture name can be added to it directly.
        List<String> list = new ArrayList();
        if(!StringUtils.isEmpty(report.getPicUrl())){
            // Several names come as one comma-joined string: "a.jpg,b.png" becomes ["a.jpg",
            // "b.png"]. A string with no comma is used as one name.
            if (report.getPicUrl().contains(",")) {
                String[] postUrls = report.getPicUrl().split(",");
                list = Arrays.asList(postUrls);
            } else {
                list.add(report.getPicUrl());
            }
            mRv.setVisibility(VISIBLE);
            // Full URLs are built only for the click extras, while the adapter gets the bare
            // names, which each SecretImageIV prefixes itself.
            List<String> imge_list = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                imge_list.add("http://images.example/" + list.get(i));
            }
            AdapterFactory.create(list)
                    .register(String.class, SecretImageIV.class)
                    .setCallback((actionId, item, position, view) -> {
                        // The extras must be stored in navigator.content before navigate is called
                        // so the next screen can read them.
                        navigator.content.putStringArrayList("image_list", (ArrayList<String>) imge_list);
                        navigator.content.putInt("position", position);
                        navigator.navigate(1000);
                    })
                    .into(mRv);
        }else {
            // Hidden when there is no picture field, so a reused row shows no images left from an
            // earlier report.
            mRv.setVisibility(GONE);
        }

        // Replaced on every bind, so a click on the whole row always refers to the current report.
        setOnClickListener(v -> {
            navigate(1000);
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.report_info_item;
    }
}
