/*
 * Tracks one selected language, on either the source or the target side, and reports changes to a
 * listener. The constructor parses the whole language list from a raw JSON resource with Gson and
 * resolves the starting code to an entity and a display name. Each setLanguage call replaces code,
 * entity and name together, then notifies the listener.
 */
package com.zalnotor.translate.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnotor.translate.R;

import java.util.List;

import listener.LanguageChangeListener;
import util2.AppUtils;

/**
 * 语言选择
 */
public class LanguageSelect {
    private int selectType; //1代表转换语言，2代表目标语言
    private LanguageChangeListener changedListener;
    //当前的语种
    private LanEntity entity;
    //当前语种的名字
    private String name;
    //当前语种的代码
    private String code;

    private List<LanEntity> lanEntityList;
    private Context context;

    /**
     * Parsing runs on every construction, so each instance holds its own list; defaultCode must be
     * non-null because getEntity calls equals on it.
     */
    public LanguageSelect(Context context, int selectType, String defaultCode, LanguageChangeListener changedListener) {
        this.context = context;
        this.selectType = selectType;
        this.code = defaultCode;
        this.changedListener = changedListener;
        String itemDataJson = AppUtils.readRawText(context, R.raw.language);
        lanEntityList = new Gson().fromJson(itemDataJson, new TypeToken<List<LanEntity>>() {
        }.getType());
        entity = getEntity(lanEntityList, defaultCode);
        name = entity.getName(context);
    }

    /**
     * 通过Code获取语种的实体
     *
     * @param lanEntityList
     * @param code
     * @return
     */
    @NonNull
    private LanEntity getEntity(List<LanEntity> lanEntityList, String code) {
        for (LanEntity entity : lanEntityList) {
            if (code.equals(entity.getCode())) {
                return entity;
            }
        }
        // No match yields a new empty entity rather than null, so callers can always ask the
        // result for a name.
        return new LanEntity();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setLanguage(LanEntity entity) {
        this.code = entity.getCode();
        this.entity = entity;
        this.name = this.entity.getName(context);
        if (changedListener != null) {
            // Only types 1 and 2 notify; any other type updates the fields silently. The listener
            // fires even when the new code equals the old one.
            if (selectType == 1) {
                changedListener.onSourceLanguageChanged(code);
            } else if (selectType == 2) {
                changedListener.onTargetLanguageChanged(code);
            }
        }
    }

    /**
     * Keeps the given code even when the list has no such entry; then entity is the empty fallback
     * while code still holds the unknown value.
     */
    public void setLanguage(String code) {
        this.code = code;
        this.entity = getEntity(lanEntityList, code);
        this.name = this.entity.getName(context);
        if (changedListener != null) {
            if (selectType == 1) {
                changedListener.onSourceLanguageChanged(this.code);
            } else if (selectType == 2) {
                changedListener.onTargetLanguageChanged(this.code);
            }
        }
    }

}
