// Stand-in for ChooserDialog (com.obsez.android.lib.filechooser, not served here): a dialog listing
// a folder (folders first, ".." to go up); tapping a folder opens it, tapping a file hands its path
// to the Result listener.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ChooserDialog {

    private Context context;
    private File folder;
    private Result result;
    private AlertDialog dialog;

    public ChooserDialog with(Context context) {
        this.context = context;
        return this;
    }

    // withStartFile(String): the folder to start in (a file's own folder for a file).
    public ChooserDialog withStartFile(String path) {
        File start = path == null || path.isEmpty() ? null : new File(path);
        if (start != null && start.isFile()) {
            start = start.getParentFile();
        }
        if (start == null || !start.isDirectory()) {
            File external = Environment.getExternalStorageDirectory();
            start = external != null && external.isDirectory() ? external : new File("/");
        }
        folder = start;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    // build(): makes the dialog for the current folder.
    public ChooserDialog build() {
        if (folder == null) {
            withStartFile((String) null);
        }
        final List<File> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            labels.add("..");
        }
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
            for (File f : files) {
                entries.add(f);
                labels.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(folder.getPath())
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    File chosen = entries.get(which);
                    if (chosen.isDirectory()) {
                        folder = chosen;
                        build().show();
                    } else if (result != null) {
                        result.onChoosePath(chosen.getAbsolutePath(), chosen);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return this;
    }

    // show(): shows the dialog built by build().
    public ChooserDialog show() {
        dialog.show();
        return this;
    }

    public interface Result {
        void onChoosePath(String path, File file);
    }
}
