/*
 * Profile of one user, filled from a ZXIN.UserInfo by updateFrom, which reads each field from its
 * key map, and turned back into a key map by toValueMap for five editable fields. getDisplayName
 * supplies the shown name, adding an image badge through decorateNickname for VIP users. copy and
 * clone both make a copy through super.clone, falling back to a blank UserInfo.
 */
package com.alnevio.online.domain;

import ZXIN.KeyType;
import ZXIN.ValueInfo;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UserInfo extends Domain implements Cloneable{
    private static final long serialVersionUID = 1L;
    private long sdkUserId;
    private boolean isFriend;
    private String nickName = "";
    private int sex = 0;

    private int age = -1;
    private String sign = "";

    private boolean isVip=false;
    private String headUrl = "";
    private String area = "";

    private long level;
    private long score;
    private String baiduLbsId = "";
    /**
     * games defaults to an empty array, not null, and updateFrom replaces it only when the
     * last-played string is non-empty.
     */
    private String[] games = new String[]{};
    /**
     * isSave is set true at the end of updateFrom.
     */
    private boolean isSave = false;
    private long exps = 0;

    /**
     * Appends a space and covers that last character with an ImageSpan of gm.png; for "Tom" the
     * text becomes "Tom " with the span on index 3 to 4. On any exception the plain nickname is
     * returned.
     */
    public static CharSequence decorateNickname(String nickname) {
        CharSequence seq = nickname;
        try {
            ImageSpan span = new ImageSpan(
                    ImageLoader.getInstance().getDrawable(
                            AppContext.getInstance().getContext(), "gm.png"),
                    ImageSpan.ALIGN_BASELINE);
            String str = nickname + " ";
            seq = new SpannableString(str);
            ((SpannableString) seq).setSpan(span, str.length() - 1, str.length(),
                    Spanned.SPAN_INTERMEDIATE);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return seq;
    }
    private ValueInfo createValueInfo(int value) {
        return createValueInfo(String.valueOf(value));
    }
    private ValueInfo createValueInfo(String value) {
        ValueInfo info = new ValueInfo();
        info.value = value;
        return info;
    }

    /**
     * Non-numeric or empty values give 0, so a missing key yields 0 rather than an error.
     */
    private int getZxinUserIntValue(Map map, KeyType key) {
        String value = getZxinUserValue(map, key);
        return StringUtils.isNumeric(value) ? Integer.parseInt(value) : 0;
    }

    /**
     * Returns an empty string when the key is absent or its value is null.
     */
    private String getZxinUserValue(Map map, KeyType key) {
        ValueInfo info = (ValueInfo) map.get(key);
        return info == null ? "" : info.value == null ? "" : info.value;
    }

    public int getAge() {
        return age;
    }

    public long getLevel() {
        return level;
    }

    public UserInfo copy() {
        UserInfo clone = null;
        try {
            // On CloneNotSupportedException the result is a fresh UserInfo with default fields,
            // not a copy of this one.
            clone = (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            DebugLog.logException(e);
            clone = new UserInfo();
        }
        return clone;
    }

    /***
     * Returns the name shown on screen; falls back to the user id when the
     * nickname is blank and adds a badge for VIP users.
     */
    public CharSequence getDisplayName() {
        // A blank nickname is replaced in the field itself, so later calls and toString show the
        // id too; for id 42 the name becomes "42".
        if (StringUtils.isBlank(nickName)) {
            nickName = sdkUserId + "";
        }
        return isVip ? decorateNickname(nickName) : nickName;
    }

    public String getSign() {
        return sign;
    }

    public Map toValueMap() {
        Map map = new HashMap();
        // Only nickname, sex, age, area and signature are written; sex and age go out as decimal
        // strings.
        map.put(KeyType.UISNICKNAME, createValueInfo(nickName));
        map.put(KeyType.UISSEX, createValueInfo(sex));
        map.put(KeyType.UISAGE, createValueInfo(age));
        map.put(KeyType.UISLOCATION, createValueInfo(area));
        map.put(KeyType.UISSIGNATURE, createValueInfo(sign));
        return map;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void updateFrom(ZXIN.UserInfo info) {
        Map map = info.userKeyInfos;
        // Most fields are overwritten from the map, with missing keys giving "" or 0, so absent
        // keys clear them; games is the exception and keeps its old value when the string is
        // empty.
        sdkUserId = info.userIdinfo.uuid;
        nickName = getZxinUserValue(map, KeyType.UISNICKNAME);
        headUrl = getZxinUserValue(map, KeyType.UISHEADIMAG);
        sex = getZxinUserIntValue(map, KeyType.UISSEX);
        // Any sex value other than 0 or 1 is stored as 0.
        if (sex < 0 || sex > 1) {
            sex = 0;
        }
        age = getZxinUserIntValue(map, KeyType.UISAGE);
        area = getZxinUserValue(map, KeyType.UISLOCATION);
        level = getZxinUserIntValue(map, KeyType.UISLVL);
        score = getZxinUserIntValue(map, KeyType.UISCREDITS);
        // Only a value of exactly 1 marks the user as VIP.
        int intValue = getZxinUserIntValue(map, KeyType.UISVIP);
        isVip = intValue == 1;
        baiduLbsId = getZxinUserValue(map, KeyType.UISBAIDULBSID);
        sign = getZxinUserValue(map, KeyType.UISSIGNATURE);
        exps = getZxinUserIntValue(map, KeyType.UISEXPS);
        String str = getZxinUserValue(map, KeyType.UISLASTPLAYGAME);
        // A leading separator is dropped before splitting, so "|a|b" gives [a, b]; without that
        // step the first entry would be empty.
        if (str.indexOf("|") == 0) {
            str=str.substring(1);
        }
        if (!StringUtils.isEmpty(str))
            games = str.split("\\|");
        isSave = true;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setGames(String[] games) {
        this.games = games;
    }

    /**
     * Always false in this class.
     */
    public boolean isBlocked() {
        return false;
    }

    public String[] getGames() {
        return games;
    }

    public int getSex() {
        return sex;
    }

    public long getScore() {
        return score;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isVip() {
        return isVip;
    }

    public long getSdkUserId() {
        return sdkUserId;
    }

    public String getArea() {
        return area;
    }

    public void setSdkUserId(long sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public Object clone() {
        // Delegates to copy, so the CloneNotSupportedException fallback applies here as well.
        return this.copy();
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public String toString() {
        // exps and isSave are not printed.
        return "UserInfo{" +
                "sdkUserId=" + sdkUserId +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", sign='" + sign + '\'' +
                ", isVip=" + isVip +
                ", headUrl='" + headUrl + '\'' +
                ", area='" + area + '\'' +
                ", level=" + level +
                ", score=" + score +
                ", baiduLbsId='" + baiduLbsId + '\'' +
                ", games=" + Arrays.toString(games) +
                ", isFriend=" + isFriend +
                '}';
    }
}
