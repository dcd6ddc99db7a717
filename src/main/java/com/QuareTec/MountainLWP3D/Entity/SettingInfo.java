/*
 * Holds one row of saved settings as an ORMLite entity. Each annotated field is a column, and the
 * getters and setters only read and write those fields. Most settings are stored as ints, while
 * the images, the message and the locked list are stored as strings.
 */
package com.QuareTec.MountainLWP3D.Entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * No constructor is declared, so ORMLite builds rows with the implicit no-argument one; adding a
 * constructor with parameters would need a no-argument one kept beside it.
 */
public class SettingInfo {
/**
 * The primary key is supplied by the caller rather than generated, and it may not be null, so
 * setId must be called before the row is created.
 */
@DatabaseField(id = true, generatedId = false, canBeNull = false) String id;
/**
 * ORMLite names each column after its field by default, so renaming a field here changes the
 * column it maps to.
 */
@DatabaseField String CurrentImage;
@DatabaseField int ButtertyNumber;
@DatabaseField int NumberStar;
@DatabaseField int Timer;
@DatabaseField int FallingMode;
@DatabaseField int TouchBehevior;
@DatabaseField int AutoChangeBg;
@DatabaseField int AutoScrollBg;
@DatabaseField int isUsebuf;
@DatabaseField int EnableWater;
@DatabaseField int iSBaned;
@DatabaseField String listLocked;
@DatabaseField int isEnableLockscreen;
@DatabaseField String currentLocScreenImage;
@DatabaseField String lockScreenMsg;
@DatabaseField int pushTime;



    public int getEnableWater() {
        return EnableWater;
    }

    public int getAutoScrollBg() {
        return AutoScrollBg;
    }

    public int getIsUsebuf() {
        return isUsebuf;
    }

    public int getAutoChangeBg() {
        return AutoChangeBg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnableWater(int enableWater) {
        EnableWater = enableWater;
    }

    public void setAutoScrollBg(int autoScrollBg) {
        AutoScrollBg = autoScrollBg;
    }

    public void setIsUsebuf(int isUsebuf) {
        this.isUsebuf = isUsebuf;
    }

    public void setAutoChangeBg(int autoChangeBg) {
        AutoChangeBg = autoChangeBg;
    }

    public void setCurrentImage(String currentImage) {
        CurrentImage = currentImage;
    }

    public void setButtertyNumber(int buttertyNumber) {
        ButtertyNumber = buttertyNumber;
    }

    public void setNumberStar(int numberStar) {
        NumberStar = numberStar;
    }

    public void setTimer(int timer) {
        Timer = timer;
    }

    public void setFallingMode(int fallingMode) {
        FallingMode = fallingMode;
    }

    public void setTouchBehevior(int touchBehevior) {
        TouchBehevior = touchBehevior;
    }

    public void setISBaned(int iSBaned) {
        this.iSBaned = iSBaned;
    }

    public void setIsEnableLockscreen(int isEnableLockscreen) {
        this.isEnableLockscreen = isEnableLockscreen;
    }

    public void setCurrentLocScreenImage(String currentLocScreenImage) {
        this.currentLocScreenImage = currentLocScreenImage;
    }

    public void setLockScreenMsg(String lockScreenMsg) {
        this.lockScreenMsg = lockScreenMsg;
    }

    public void setListLocked(String listLocked) {
        this.listLocked = listLocked;
    }

    public String getCurrentImage() {
        return CurrentImage;
    }

    public int getButtertyNumber() {
        return ButtertyNumber;
    }

    public int getNumberStar() {
        return NumberStar;
    }

    public int getTimer() {
        return Timer;
    }

    public int getFallingMode() {
        return FallingMode;
    }

    public int getTouchBehevior() {
        return TouchBehevior;
    }

    public int getISBaned() {
        return iSBaned;
    }

    public int getIsEnableLockscreen() {
        return isEnableLockscreen;
    }

    public String getCurrentLocScreenImage() {
        return currentLocScreenImage;
    }

    public String getLockScreenMsg() {
        return lockScreenMsg;
    }
}
