// Stand-in for the picker widget's time picker: a wheel for each field the builder's type shows.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder options;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder options) {
        super(options);
        this.options = options;
        // Only the years of the range dates bound a wheel here; the library also limits month and
        // day at the range's ends and sizes the day wheel to the month.
        int[] min = {options.startDate == null ? 1900 : options.startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {options.endDate == null ? 2100 : options.endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) continue;
            wheels[i] = addWheel(min[i], max[i]);
            final String label = options.labels[i];
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.format(Locale.ENGLISH, "%02d", value) + label;
                }
            });
        }
        setDate(date);
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    /** Fields without a wheel keep the set date's value; the day is held within the chosen month. */
    @Override
    void onSubmit(View submit) {
        int[] v = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            v[i] = wheels[i] != null ? wheels[i].getValue() - (i == 1 ? 1 : 0) : date.get(FIELDS[i]);
        }
        Calendar chosen = (Calendar) date.clone();
        chosen.set(v[0], v[1], 1, v[3], v[4], v[5]);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(v[2], chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        options.listener.onTimeSelect(chosen.getTime(), submit);
    }
}
