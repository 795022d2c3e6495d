package com.ralvovio.hollow.entity;

/**
 * 匹配服务的 Socket 消息（Gson 序列化），type 见 qualifier.SocketMsgType
 */
public class SocketMsg {

    private String type;
    private String uid;
    private String name;
    private String portrait;
    private String sex;

    public SocketMsg(String uid, String name, String portrait, String sex) {
        this.uid = uid;
        this.name = name;
        this.portrait = portrait;
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
