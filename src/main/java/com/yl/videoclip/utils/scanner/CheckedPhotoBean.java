package com.yl.videoclip.utils.scanner;

import java.io.Serializable;

/**
 * A file of the media store in Activity_PhotoScan's list, and whether it is checked.
 */
public class CheckedPhotoBean implements Serializable {

    /**
     * File path from the media store's DATA column.
     */
    private String _path;
    private String _name;
    /**
     * false on creation; taps flip it and 确定 reads it.
     */
    private boolean checked;

    public String get_path() {
        return _path;
    }

    public void set_path(String _path) {
        this._path = _path;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
