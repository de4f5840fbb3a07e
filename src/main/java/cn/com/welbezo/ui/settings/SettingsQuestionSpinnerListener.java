/*
 * Copies the question chosen in the spinner into the question input and moves the cursor to the
 * end; clearing the selection changes nothing.
 */
package cn.com.welbezo.ui.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class SettingsQuestionSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final SettingsQuestionLoadCallback loadCallback;
    final ArrayAdapter adapter;

    SettingsQuestionSpinnerListener(SettingsQuestionLoadCallback loadCallback, ArrayAdapter adapter)
    {
        this.loadCallback = loadCallback;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        loadCallback.activity.questionInput.setText((String) adapter.getItem(position));
        // The cursor goes to the text length, for example 12 for a 12-character question, so
        // typing continues after the copied text.
        loadCallback.activity.questionInput.setSelection(loadCallback.activity.questionInput.getText().length());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
}
