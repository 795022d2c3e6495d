/*
 * Groups the banner list and the card list for the discovery page; each list is stored and
 * returned as the same reference and is null until set.
 */
package com.ralvovio.hollow.entity;

import java.util.List;

/**
 * 发现页内容
 */
public class FindContentEntity {

    private List<BannerEntity> banner;
    private List<FindCard> card;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<FindCard> getCard() {
        return card;
    }

    public void setCard(List<FindCard> card) {
        this.card = card;
    }
}
