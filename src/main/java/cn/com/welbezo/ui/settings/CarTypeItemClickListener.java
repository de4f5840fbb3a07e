/*
 * Handles a tap on a car type according to the activity's modeSelect. In mode 1 it assigns the
 * type to the session and finishes with RESULT_OK, or shows a repeat toast when assignCarType
 * returns false. In mode 2 it stores the type in CarSelection and finishes. Any other mode ignores
 * the tap.
 */
package cn.com.welbezo.ui.settings;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.manager.CarSelection;
import cn.com.welbezo.manager.SessionState;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener
{
    final CarTypeActivity activity;

    CarTypeItemClickListener(CarTypeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id)
    {
        if (1 == activity.modeSelect)
        {
            CarType item = (CarType) activity.typeAdapter.getItem(position);
            // A false return keeps the activity open, so the user can pick a different type.
            if (SessionState.getInstance().assignCarType(item))
            {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            else
            {
                Toast.makeText(activity, R.string.car_type_repeat, Toast.LENGTH_LONG).show();
            }
        }
        // car selected
        else if (2 == activity.modeSelect)
        {
            CarType item = (CarType) activity.typeAdapter.getItem(position);
            CarSelection.getInstance().setType(item);

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
