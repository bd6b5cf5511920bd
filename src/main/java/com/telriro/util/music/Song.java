/*
 * Holds one music entry: its name and path, flags for selection and deletion display, whether it
 * is downloaded or loading, and the TextView it was last bound to. It is a plain mutable bean with
 * no checks. The adapters read and change these fields while drawing rows and handling taps.
 */
package com.telriro.util.music;

import android.widget.TextView;

public class Song {
    private String name;
    private String path;
    /**
     * When true, LiveLocalMusicAdapter shows the check marks instead of the delete button.
     */
    private boolean is_show_del;
    private boolean isChecked;
    private boolean isDownload;
    /**
     * LiveRecommendMusicAdapter sets this on each bind; it stays null until a bind happens.
     */
    private TextView textView;
    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isIs_show_del() {
        return is_show_del;
    }

    public void setIs_show_del(boolean is_show_del) {
        this.is_show_del = is_show_del;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
