/*
 * Callback contract that passes implementers a Languages enum value to apply.
 */
package com.garlano.yallaasouq.Interfaces;

import com.garlano.yallaasouq.Classes.Enums.Languages;

public interface OnMaintainInterfaceLanguage {
     void OnSettingLanguage(Languages Language);
}
