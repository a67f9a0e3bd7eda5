/*
 * Models one entry of a service list as a fixed name plus a mutable dot flag, and builds the full
 * default list of entries.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.center;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的服务”中的一项
 */
public class MyServItem {

    private final String name;
    /**
     * Starts false for every entry that createList makes; only setShowDot changes it.
     */
    private boolean showDot;

    public MyServItem(String name) {
        this.name = name;
    }

    /** 顺序同 MyFragment.onItemClick 的位置 */
    public static List<MyServItem> createList() {
        List<MyServItem> list = new ArrayList<>();
        // The position in this array becomes the position in the list, so reordering or inserting
        // a name shifts every later position.
        for (String name : new String[]{"浏览历史", "我的收藏", "消息公告", "隐私政策", "个人信息", "设置", "分享给好友", "新手学堂"}) {
            list.add(new MyServItem(name));
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
