// Stand-in for the picker widget's option picker: one wheel over a list.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OptionsPickerBuilder options;
    private final NumberPicker wheel;

    public OptionsPickerView(OptionsPickerBuilder options) {
        super(options);
        this.options = options;
        wheel = addWheel(0, 0);
    }

    public void setPicker(List<?> items) {
        String[] labels = new String[items.size()];
        // Every item is shown by String.valueOf, whereas the library shows an IPickerViewData item
        // by its getPickerViewText().
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(options.cyclic);
        wheel.setValue(options.option1);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    @Override
    void onSubmit(View submit) {
        options.listener.onOptionsSelect(wheel.getValue(), 0, 0, submit);
    }
}
