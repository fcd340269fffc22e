/*
 * Holds one user's stored settings as plain fields with getters and setters: two distances, two
 * speeds, a current page id, and eight item slots numbered 0 to 7, each with a percent, a time
 * value and a status. DomUserDefaultPraser.parse fills it from XML, and revisesUserDefaultInfo
 * reads it back, with each slot's status deciding whether that slot's percent and time are
 * written. Field initialisers supply the values kept when the XML lacks an entry or the file
 * cannot be opened.
 */
package jp.co.cyvabex.Jyubakurei.xmlpraser;

import jp.co.cyvabex.Jyubakurei.common.Define;

/**
 * Setters store any value as given, with no range checks.
 */
public class UserDefaultInfo {
    
    /**
     * Distances are longs because the XML carries them as integer text. The other numeric values
     * are floats taken from value attributes.
     */
    private long runDistance = 0;
    /**
     * userSpeed and ghostSpeedMinus are filled by parse but never written back by
     * revisesUserDefaultInfo.
     */
    private float userSpeed = 0;
    private long ghostDistance = 0;
    private float ghostSpeedMinus = 0;
    /**
     * Slot N's percent and time form a pair. They reach the file only when itemStatus0N is neither
     * ITEM_EMPTY nor ITEM_LOCK.
     */
    private float currentPercent0 = 0;
    private float leftTime0 = 0;
    private float currentPercent1 = 0;
    private float leftTime1 = 0;    
    private float currentPercent2 = 0;
    private float leftTime2 = 0;
    private float currentPercent3 = 0;
    private float leftTime3 = 0;
    private float currentPercent4 = 0;
    private float leftTime4 = 0;
    private float currentPercent5 = 0;
    private float leftTime5 = 0;
    private float currentPercent6 = 0;
    private float leftTime6 = 0;
    private float currentPercent7 = 0;
    private float leftTime7 = 0;
    
    /**
     * Starts at PAGE_OPENING and changes only if the file has a current page id entry or a caller
     * sets it.
     */
    private int currentPageId = Define.PAGE_OPENING;
    
    /**
     * Slot 0 starts as ITEM_EMPTY and slots 1 to 7 as ITEM_LOCK. A fresh object therefore makes
     * revisesUserDefaultInfo skip every slot's values until a status is changed.
     */
    private int itemStatus00 = Define.ITEM_EMPTY;
    private int itemStatus01 = Define.ITEM_LOCK;
    private int itemStatus02 = Define.ITEM_LOCK;
    private int itemStatus03 = Define.ITEM_LOCK;
    private int itemStatus04 = Define.ITEM_LOCK;
    private int itemStatus05 = Define.ITEM_LOCK;
    private int itemStatus06 = Define.ITEM_LOCK;
    private int itemStatus07 = Define.ITEM_LOCK;
    
    public int getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
    }

    /**
     * Status accessors use two-digit suffixes 00 to 07, while percent and time accessors use
     * single digits; matching numbers refer to the same slot.
     */
    public int getItemStatus00() {
        return itemStatus00;
    }

    /**
     * Changing a status changes whether revisesUserDefaultInfo writes that slot's percent and
     * time; the status itself is not written to the file.
     */
    public void setItemStatus00(int itemStatus00) {
        this.itemStatus00 = itemStatus00;
    }

    public int getItemStatus01() {
        return itemStatus01;
    }

    public void setItemStatus01(int itemStatus01) {
        this.itemStatus01 = itemStatus01;
    }

    public int getItemStatus02() {
        return itemStatus02;
    }

    public void setItemStatus02(int itemStatus02) {
        this.itemStatus02 = itemStatus02;
    }

    public int getItemStatus03() {
        return itemStatus03;
    }

    public void setItemStatus03(int itemStatus03) {
        this.itemStatus03 = itemStatus03;
    }

    public int getItemStatus04() {
        return itemStatus04;
    }

    public void setItemStatus04(int itemStatus04) {
        this.itemStatus04 = itemStatus04;
    }

    public int getItemStatus05() {
        return itemStatus05;
    }

    public void setItemStatus05(int itemStatus05) {
        this.itemStatus05 = itemStatus05;
    }

    public int getItemStatus06() {
        return itemStatus06;
    }

    public void setItemStatus06(int itemStatus06) {
        this.itemStatus06 = itemStatus06;
    }

    public int getItemStatus07() {
        return itemStatus07;
    }

    public void setItemStatus07(int itemStatus07) {
        this.itemStatus07 = itemStatus07;
    }

    public long getRunDistance() {
        return runDistance;
    }

    /**
     * Written back by revisesUserDefaultInfo as element text, unconditionally, unlike the slot
     * values.
     */
    public void setRunDistance(long runDistance) {
        this.runDistance = runDistance;
    }

    public float getUserSpeed() {
        return userSpeed;
    }

    public void setUserSpeed(float userSpeed) {
        this.userSpeed = userSpeed;
    }

    public long getGhostDistance() {
        return ghostDistance;
    }

    public void setGhostDistance(long ghostDistance) {
        this.ghostDistance = ghostDistance;
    }

    public float getGhostSpeedMinus() {
        return ghostSpeedMinus;
    }

    public void setGhostSpeedMinus(float ghostSpeedMinus) {
        this.ghostSpeedMinus = ghostSpeedMinus;
    }

    public float getCurrentPercent0() {
        return currentPercent0;
    }

    public void setCurrentPercent0(float currentPercent0) {
        this.currentPercent0 = currentPercent0;
    }

    public float getLeftTime0() {
        return leftTime0;
    }

    public void setLeftTime0(float leftTime0) {
        this.leftTime0 = leftTime0;
    }

    public float getCurrentPercent1() {
        return currentPercent1;
    }

    public void setCurrentPercent1(float currentPercent1) {
        this.currentPercent1 = currentPercent1;
    }

    public float getLeftTime1() {
        return leftTime1;
    }

    public void setLeftTime1(float leftTime1) {
        this.leftTime1 = leftTime1;
    }

    public float getCurrentPercent2() {
        return currentPercent2;
    }

    public void setCurrentPercent2(float currentPercent2) {
        this.currentPercent2 = currentPercent2;
    }
    
    public float getLeftTime2() {
        return leftTime2;
    }
    
    public void setLeftTime2(float leftTime2) {
        this.leftTime2 = leftTime2;
    }
    
    public float getCurrentPercent3() {
        return currentPercent3;
    }
    
    public void setCurrentPercent3(float currentPercent3) {
        this.currentPercent3 = currentPercent3;
    }
    
    public float getLeftTime3() {
        return leftTime3;
    }
    
    public void setLeftTime3(float leftTime3) {
        this.leftTime3 = leftTime3;
    }
    
    public float getCurrentPercent4() {
        return currentPercent4;
    }
    
    public void setCurrentPercent4(float currentPercent4) {
        this.currentPercent4 = currentPercent4;
    }
    
    public float getLeftTime4() {
        return leftTime4;
    }
    
    public void setLeftTime4(float leftTime4) {
        this.leftTime4 = leftTime4;
    }
    
    public float getCurrentPercent5() {
        return currentPercent5;
    }
    
    public void setCurrentPercent5(float currentPercent5) {
        this.currentPercent5 = currentPercent5;
    }

    public float getLeftTime5() {
        return leftTime5;
    }

    public void setLeftTime5(float leftTime5) {
        this.leftTime5 = leftTime5;
    }

    public float getCurrentPercent6() {
        return currentPercent6;
    }
    
    public void setCurrentPercent6(float currentPercent6) {
        this.currentPercent6 = currentPercent6;
    }
    
    public float getLeftTime6() {
        return leftTime6;
    }
    
    public void setLeftTime6(float leftTime6) {
        this.leftTime6 = leftTime6;
    }
    
    public float getCurrentPercent7() {
        return currentPercent7;
    }
    
    public void setCurrentPercent7(float currentPercent7) {
        this.currentPercent7 = currentPercent7;
    }
    
    public float getLeftTime7() {
        return leftTime7;
    }
    
    /**
     * Slot 7 is the last slot; neither parse nor revisesUserDefaultInfo handles any slot beyond
     * it.
     */
    public void setLeftTime7(float leftTime7) {
        this.leftTime7 = leftTime7;
    }
}
