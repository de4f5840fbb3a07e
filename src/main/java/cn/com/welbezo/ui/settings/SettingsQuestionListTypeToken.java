package cn.com.welbezo.ui.settings;

import com.a.a.c.a_2;

import java.util.List;

/**
 * Holds List<String> in its superclass declaration, where it survives erasure, for the JSON parse.
 */
class SettingsQuestionListTypeToken extends a_2<List<String>>
{
    final SettingsQuestionLoadCallback loadCallback;

    SettingsQuestionListTypeToken(SettingsQuestionLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
