/*
 * Maps instalment month counts to label and code pairs. Each constant's text is its month count
 * and its value is a sequential code two lower, from "3"/1 up to "36"/34, so getType(10) returns
 * TEWLVE_MONTH. getList() turns all constants into TextValueObj pairs. The three list builders
 * that take entities instead build pairs from those entities, parsing a string field as the int.
 */
package com.bellerel.bystage.enums;

import com.bellerel.bystage.mainselectgoods.model.GoodsMonthEntity;
import com.bellerel.bystage.mainwhite.model.WhiteBankEntity;
import com.bellerel.bystage.mainwhite.model.WhiteMonthEntity;
import com.bellerel.bystage.model.TextValueObj;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 分期月数枚举
 */
public enum WhiteMonthType {
    THREE_MONTH("3", 1),
    FOUR_MONTH("4", 2),
    FIVE_MONTH("5", 3),
    SIX_MONTH("6", 4),
    SEVEN_MONTH("7", 5),
    EIGHT_MONTH("8", 6),
    NINE_MONTH("9", 7),
    TEN_MONTH("10", 8),
    ELEVEN_MONTH("11", 9),
    TEWLVE_MONTH("12", 10),
    THIRTEEN_MONTH("13", 11),
    FOURTEEN_MONTH("14", 12),
    FIFTEEN_MONTH("15", 13),
    SISTEEN_MONTH("16", 14),
    SEVENTEEN_MONTH("17", 15),
    EIGHTEEN_MONTH("18", 16),
    NINETEEN_MONTH("19", 17),
    TWETY_MONTH("20", 18),
    TWETY_ONE_MONTH("21", 19),
    TWETY_TWO_MONTH("22", 20),
    TWETY_THREE_MONTH("23", 21),
    TWETY_FOUR_MONTH("24", 22),
    TWETY_FIVE_MONTH("25", 23),
    TWETY_SIX_MONTH("26", 24),
    TWETY_SEVEN_MONTH("27", 25),
    TWETY_EIGHT_MONTH("28", 26),
    TWETY_NINE_MONTH("29", 27),
    THIRTY_MONTH("30", 28),
    THIRTY_ONE_MONTH("31", 29),
    THIRTY_TWO_MONTH("32", 30),
    THIRTY_THREE_MONTH("33", 31),
    THIRTY_FOUR_MONTH("34", 32),
    THIRTY_FIVE_MONTH("35", 33),
    THIRTY_SIX_MONTH("36", 34);

    private String text;
    private int value;

    WhiteMonthType(String text, int value) {
        this.text = text;
        this.value = value;
    }

    /**
     * A linear scan that returns null for any code outside 1..34, e.g. 0 or 35.
     */
    public static WhiteMonthType getType(int value) {
        WhiteMonthType[] whiteMonthTypes = values();
        if (whiteMonthTypes != null) {
            for (WhiteMonthType gdt : whiteMonthTypes) {
                if (gdt.getValue() == value) {
                    return gdt;
                }
            }
        }
        return null;
    }

    /**
     * Gives 34 pairs in declaration order, "3"/1 first and "36"/34 last.
     */
    public static List<TextValueObj> getList() {
        List<TextValueObj> whiteMonthTypes = new ArrayList<TextValueObj>();
        for (WhiteMonthType gdt : WhiteMonthType.values()) {
            whiteMonthTypes.add(new TextValueObj(gdt.getText(), gdt.getValue()));
        }
        return whiteMonthTypes;
    }
    /**
     * Uses phese as both label and number, so "6" becomes ("6", 6). A null, blank or non-numeric
     * phese makes Integer.parseInt throw, and the whole list is lost.
     */
    public static List<TextValueObj> getList(List<GoodsMonthEntity> goodsMonthEntities) {
        List<TextValueObj> textValueObjs = new ArrayList<TextValueObj>();
        for (GoodsMonthEntity goodsMonthEntity : goodsMonthEntities) {
            textValueObjs.add(new TextValueObj(goodsMonthEntity.phese, Integer.parseInt(goodsMonthEntity.phese)));
        }
        return textValueObjs;
    }
    //授信白名单月份
    public static List<TextValueObj> getListMonth(List<WhiteMonthEntity> whiteMonthEntities) {
        List<TextValueObj> textValueObjs = new ArrayList<TextValueObj>();
        for (WhiteMonthEntity whiteMonthEntity : whiteMonthEntities) {
            textValueObjs.add(new TextValueObj(whiteMonthEntity.id, Integer.parseInt(whiteMonthEntity.id)));
        }
        return textValueObjs;
    }
    //授信白名单银行 间隔月
    public static List<TextValueObj> getListBank(List<WhiteBankEntity> whiteBankEntities) {
        List<TextValueObj> textValueObjs = new ArrayList<TextValueObj>();
        for (WhiteBankEntity whiteBankEntity : whiteBankEntities) {
            textValueObjs.add(new TextValueObj(whiteBankEntity.value, Integer.parseInt(whiteBankEntity.id)));
        }
        return textValueObjs;
    }
    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
