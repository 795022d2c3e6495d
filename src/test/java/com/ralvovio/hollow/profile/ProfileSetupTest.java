package com.ralvovio.hollow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.EditPage;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.SettingUserInfoPage;

import backend.Store;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Job 3: the first profile, from the launcher through SettingUserInfoPage to MainPage. */
public class ProfileSetupTest extends AppTestBase {

    private final AppHost host = new AppHost();

    private void edit(int row, String text) {
        host.current().findViewById(row).performClick();
        EditPage page = host.waitFor(EditPage.class, 2000);
        ((EditText) page.findViewById(R.id.et_content)).setText(text);
        Ui.menu(page, R.id.action_save);
        host.waitFor(SettingUserInfoPage.class, 2000);
    }

    @Test
    public void newUserSetsUpProfileAndLandsOnMain() throws Exception {
        File pictures = Files.createTempDirectory("picker").toFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "me.png"));
        System.setProperty("hollow.picker.dir", pictures.getPath());

        host.launch();
        SettingUserInfoPage page = host.waitFor(SettingUserInfoPage.class, 8000);
        edit(R.id.rl_nick_name, "初来乍到");
        edit(R.id.rl_sign, "你好世界");
        page.findViewById(R.id.rl_sex).performClick();
        Ui.chooseItem(1);
        host.settle(100);
        page.findViewById(R.id.rl_head_cover).performClick();
        PictureSelectorActivity picker = host.waitFor(PictureSelectorActivity.class, 2000);
        ListView list = (ListView) Ui.find(picker.getWindow().getDecorView(), "me.png").getParent();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Ui.tap(picker.getWindow().getDecorView(), "完成");
        host.waitFor(SettingUserInfoPage.class, 2000);
        Ui.menu(page, R.id.action_complete);
        host.waitFor(MainPage.class, 8000);

        Store.User me = Backend.start().store().userByDevice(host.deviceId());
        assertEquals("初来乍到", me.nickName);
        assertEquals("女", me.sex);
        assertEquals("你好世界", me.signature);
        assertTrue(me.headCover, me.headCover.endsWith(".png"));
    }
}
