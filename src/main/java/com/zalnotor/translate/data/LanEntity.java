package com.zalnotor.translate.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One language of the language list (res/raw/language.json): its API code and the name of the
 * string resource that holds its display name.
 */
public class LanEntity implements Serializable {

    /**
     * code : en
     * name : lan_en
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    /**
     * The display name in the app's language; an entry without a name, as LanguageSelect builds
     * for an unknown code, gives "".
     */
    public String getName(Context context) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
