// Stand-in for the com.bigkoo pickerview library: an option item that names its own text in the picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
