/*
 * Lists every stored download and lets the user pause or resume a row, select and delete rows, or
 * open a finished file. histories is loaded once in onCreate and is what the adapter draws; edits
 * change it in place and then call notifyDataSetChanged. A broadcast carrying a row id makes the
 * screen read that row again and swap it in, which is how progress reaches the list. selected
 * holds row ids rather than positions, so it stays correct as rows are removed.
 */
package com.braderio.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.braderio.AppContext;
import com.braderio.R;
import com.braderio.databinding.ActivityDownloadtaskBinding;
import com.braderio.databinding.ItemHistoryBinding;
import com.braderio.db.History;
import com.braderio.db.HistoryManager;
import com.braderio.download2.DownloadManager;

import io.ganguo.utils.util.Files;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载列表
 */
public class DownLoadTaskActivity extends Activity implements View.OnClickListener {

    private ActivityDownloadtaskBinding binding;
    private HistoryManager historyManager;
    private List<History> histories;
    private final Set<Long> selected = new HashSet<>();
    private final HistoryAdapter adapter = new HistoryAdapter();

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra gives -1. If no stored row matches, stored is null and the loop
            // does nothing.
            History stored = historyManager.load(intent.getLongExtra("id", -1));
            for (int i = 0; stored != null && i < histories.size(); i++) {
                if (histories.get(i).id == stored.id) {
                    // The fresh copy from the database replaces the listed object, so the row
                    // shows the stored progress and status.
                    histories.set(i, stored);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_downloadtask);
        binding.setClickListener(this);
        historyManager = AppContext.getInstance().getDaoSession();
        histories = historyManager.loadAll();
        binding.downList.setAdapter(adapter);
        binding.downList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                History history = histories.get(position);
                // Only finished rows open on a row click; running and paused rows are handled by
                // their option icon.
                if (history.status == History.STATUS_FINISHED) {
                    openComplete(history);
                }
            }
        });
        // Registered here and unregistered in onDestroy, so updates arrive for the whole life of
        // the activity, even while it is in the background.
        registerReceiver(progressReceiver, new IntentFilter("com.braderio.progress"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(progressReceiver);
        super.onDestroy();
    }

    private void openComplete(History history) {
        // The name is encoded before the URL-based extension lookup. For example, done.txt yields
        // txt, which maps to text/plain; an unknown extension puts a null type in the extra.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(history.fileName));
        Intent intent = CompleteActivity.intentFor(this);
        intent.putExtra("extra_file_name", history.fileName);
        intent.putExtra("extra_mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.closeText) {
            finish();
        } else if (v == binding.selectAllText) {
            // Works as a toggle. With 3 rows and all 3 selected, the set is cleared and stays
            // empty; with 2 of 3 selected, all 3 end up selected. An empty list counts as all
            // selected and stays empty.
            boolean allSelected = selected.size() == histories.size();
            selected.clear();
            for (int i = 0; !allSelected && i < histories.size(); i++) {
                selected.add(histories.get(i).id);
            }
        } else if (v == binding.deleteText) {
            // Iterates over a copy because delete removes from histories. selected.remove both
            // tests the id and clears it.
            for (History history : histories.toArray(new History[0])) {
                if (selected.remove(history.id)) {
                    delete(history);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void delete(History history) {
        // A running download is paused before its row and file are removed.
        if (history.status == History.STATUS_DOWNLOADING) {
            DownloadManager.getInstance().pause(history);
        }
        historyManager.delete(history);
        // The returned boolean is not checked, so a file that is already gone is simply skipped.
        new File(history.filePath).delete();
        histories.remove(history);
    }

    private void toggleDownload(History history) {
        // Finished rows fall through unchanged; only downloading and paused rows switch.
        if (history.status == History.STATUS_DOWNLOADING) {
            DownloadManager.getInstance().pause(history);
        } else if (history.status == History.STATUS_PAUSED) {
            DownloadManager.getInstance().resume(history);
        }
        adapter.notifyDataSetChanged();
    }

    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return histories.size();
        }

        @Override
        public History getItem(int position) {
            return histories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return histories.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view carries its binding, which is reused instead of inflating a new
            // one.
            ItemHistoryBinding item = convertView == null
                    ? ItemHistoryBinding.inflate(getLayoutInflater())
                    : DataBindingUtil.<ItemHistoryBinding>getBinding(convertView);
            final History history = getItem(position);
            // The percent is worked out in long before the cast. For example, 32768 of 65536 bytes
            // gives 50, and a size of 0 shows 0%.
            int percent = history.fileSize > 0 ? (int) (history.fileDownSize * 100 / history.fileSize) : 0;
            item.nameText.setText(history.fileName);
            item.progressText.setText(percent + "%");
            item.detailText.setText(Files.formatFileSize(history.fileDownSize) + "/" + Files.formatFileSize(history.fileSize));
            item.optionIcon.setImageResource(history.status == History.STATUS_FINISHED ? R.drawable.ic_option_finished
                    : history.status == History.STATUS_PAUSED ? R.drawable.ic_option_paused : R.drawable.ic_option_running);
            item.selectIcon.setImageResource(selected.contains(history.id) ? R.drawable.ic_selected : R.drawable.ic_select);
            // Listeners are set again on every bind, so a recycled view acts on the row it now
            // shows.
            item.optionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDownload(history);
                }
            });
            item.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the id was not selected, so each click flips the
                    // selection.
                    if (!selected.remove(history.id)) {
                        selected.add(history.id);
                    }
                    notifyDataSetChanged();
                }
            });
            return item.getRoot();
        }
    }
}
