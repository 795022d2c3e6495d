/*
 * Pairs an image path with an int index and orders instances by that index.
 */
package com.ralvovio.hollow.entity;

/**
 * 上传后的图片路径与它在选择列表中的位置，按位置排序
 */
public class ImgIndex implements Comparable<ImgIndex> {

    private int index;
    private String path;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(ImgIndex o) {
        // Integer.compare avoids the overflow that subtracting the ints could cause, and equal
        // indexes give 0; a null argument throws NullPointerException.
        return Integer.compare(index, o.index);
    }
}
