/*
 * Lists three share targets, each with a display label and an int code from 1 to 3. getType scans
 * the constants for a matching code and returns null when none matches, e.g. for 4. getList turns
 * every constant, in declaration order, into a TextValueObj label and code pair.
 */
package com.bellerel.bystage.enums;

import com.bellerel.bystage.model.TextValueObj;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 分享类型
 */
public enum ShareType {
    SINA_WEIBO("分享到新浪微博", 1),//新浪微博
    QQ_SPACE("分享到QQ空间", 2),//QQ空间
    QQ_FRIEND("分享到QQ好友", 3);//QQ好友

    private String text;
    private int value;

    ShareType(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public static ShareType getType(int value) {
        ShareType[] gdts = values();
        if (gdts != null) {
            for (ShareType gdt : gdts) {
                if (gdt.getValue() == value) {
                    return gdt;
                }
            }
        }
        return null;
    }

    public static List<TextValueObj> getList() {
        List<TextValueObj> gdts = new ArrayList<TextValueObj>();
        // values() returns the constants in declaration order, so the list order follows the
        // declarations above.
        for (ShareType gdt : ShareType.values()) {
            gdts.add(new TextValueObj(gdt.getText(), gdt.getValue()));
        }
        return gdts;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
