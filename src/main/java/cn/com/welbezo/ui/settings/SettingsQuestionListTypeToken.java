/*
 * Captures the generic type List<String> so Gson can turn a JSON array into a typed list of
 * question texts; the callback passed in is only stored.
 */
package cn.com.welbezo.ui.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SettingsQuestionListTypeToken extends TypeToken<List<String>>
{
    final SettingsQuestionLoadCallback loadCallback;

    SettingsQuestionListTypeToken(SettingsQuestionLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
