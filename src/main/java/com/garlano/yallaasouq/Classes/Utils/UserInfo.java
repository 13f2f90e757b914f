/*
 * Plain holder for a user's id, name and chosen app language, with one setter and getter per field
 * and no checks; SaveSharedPreference fills it from preferences and saves it back. Fields left
 * unset stay null.
 */
package com.garlano.yallaasouq.Classes.Utils;

import com.garlano.yallaasouq.Classes.Enums.Languages;

public class UserInfo {

    private String UserId;
    private String UserName;
    private Languages AppLanguage;

    public void setUserId(String UserId)
    {
        this.UserId=UserId;
    }

    public void setUserName(String UserName)
    {
        this.UserName=UserName;
    }

    public void setAppLanguage(Languages AppLanguage)
    {
        this.AppLanguage=AppLanguage;
    }

    public String getUserId()
    {
        return this.UserId;
    }

    public String getUserName()

    {
        return this.UserName;
    }
    public Languages getAppLanguage()

    {
        return this.AppLanguage;
    }

}
