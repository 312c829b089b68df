package app.ads;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;

/**
 * Click handler for one music row. It toggles that row between collapsed and expanded, and on
 * expanding plays the track from its own path, from its cached path, or after downloading it.
 */
public class MusicItemClickListener implements View.OnClickListener {
    public final MusicListAdapter adapter;
    public final MusicListAdapter.ViewHolder holder;
    public final int position;

    public MusicItemClickListener(MusicListAdapter adapter, MusicListAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // A visible control bar means this row is expanded, so the click collapses every row.
            if (holder.controlBar.getVisibility() == View.VISIBLE) {

                // bars, headers and contents are indexed with the same i up to bars.size(), so all
                // three lists must be at least that long.
                for (int i = 0; i < adapter.bars.size(); i++)
                    adapter.bars.get(i).setVisibility(View.GONE);

                for (int i = 0; i < adapter.bars.size(); i++) {
                    // Collapsed header height is 13% of screen height; with a 2000 px screen this
                    // is (int) 260.0 = 260 px.
                    adapter.headers.get(i).getLayoutParams().height = (int) (SlideshowFragment.screenHeight * 0.13);
                    adapter.contents.get(i).setVisibility(View.GONE);
                }

                // Collapses on the adapter after each row's views are hidden.
                adapter.collapse();

            } else {
                // First choice: the item's own path exists as a file, so it is played directly.
                if (EffectViewFactory.fileExists(adapter.items.get(position).path)) {
                    for (int i = 0; i < adapter.bars.size(); i++)
                        adapter.bars.get(i).setVisibility(View.GONE);
                    for (int i = 0; i < adapter.bars.size(); i++) {
                        adapter.headers.get(i).getLayoutParams().height = (int) (SlideshowFragment.screenHeight * 0.13);
                        adapter.contents.get(i).setVisibility(View.GONE);
                    }
                    holder.progress.setVisibility(View.VISIBLE);
                    // The expanded cover takes 20% of screen height, e.g. 400 px on a 2000 px
                    // screen.
                    holder.cover.getLayoutParams().height = (int) (SlideshowFragment.screenHeight * 0.2);
                    holder.controlBar.setVisibility(View.VISIBLE);

                    // The player is shared on the adapter, so the previous one is released before
                    // this row gets a new one.
                    if (adapter.player != null) adapter.player.release();
                    adapter.player = null;
                    adapter.player = new MediaPlayer();
                    try {
                        adapter.player.setDataSource(adapter.items.get(position).path);
                        // prepare() is synchronous. Any failure from setDataSource or prepare is
                        // printed and the spinner stays visible.
                        adapter.player.prepare();
                        adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                                holder.progress.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (EffectViewFactory.fileExists(EffectLogger.toCachePath(adapter.items.get(position).path))) {
                    for (int i = 0; i < adapter.bars.size(); i++)
                        adapter.bars.get(i).setVisibility(View.GONE);
                    for (int i = 0; i < adapter.bars.size(); i++) {
                        adapter.headers.get(i).getLayoutParams().height = (int) (SlideshowFragment.screenHeight * 0.13);
                        adapter.contents.get(i).setVisibility(View.GONE);
                    }
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.cover.getLayoutParams().height = (int) (SlideshowFragment.screenHeight * 0.2);
                    holder.controlBar.setVisibility(View.VISIBLE);

                    if (adapter.player != null) adapter.player.release();
                    adapter.player = null;
                    adapter.player = new MediaPlayer();
                    try {
                        adapter.player.setDataSource(EffectLogger.toCachePath(adapter.items.get(position).path));
                        adapter.player.prepare();
                        adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                                holder.progress.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // Third choice: neither file exists, so the track is downloaded with a
                    // cancelable 0–100 horizontal progress dialog.
                    final ProgressDialog progressDialog = new ProgressDialog(adapter.activity);
                    progressDialog.setMessage("Downloading file. Please wait...");
                    progressDialog.setIndeterminate(false);

                    progressDialog.setMax(100);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(true);

                    // URL is baseUrl + "/Magi/music/" + path with spaces encoded, so "my song.mp3"
                    // becomes ".../Magi/music/my%20song.mp3"; the file is saved under the item's
                    // path.
                    final MusicDownloadTask task = new MusicDownloadTask(adapter.activity, progressDialog,
                            (M_Effect_AppConst.baseUrl + "/Magi/music/" + adapter.items.get(position).path).replace(" ", "%20"),
                            adapter.items.get(position).path);

                    task.execute();

                    // The listener is attached after execute(), and it reacts to any dismissal,
                    // whether by the user or after completion.
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // An unfinished download means the user dismissed the dialog, so the
                            // task is flagged canceled and a toast is shown.
                            if (!task.finished) {
                                task.canceled = true;
                                Toast.makeText(adapter.activity, "Download is canceled", Toast.LENGTH_SHORT).show();
                            } else {
                                // After completion, the row expands and plays only if the cached
                                // file now exists; otherwise nothing happens.
                                if (EffectViewFactory.fileExists(EffectLogger.toCachePath(adapter.items.get(position).path))) {
                                    for (int i = 0; i < adapter.bars.size(); i++)
                                        adapter.bars.get(i).setVisibility(View.GONE);
                                    for (int i = 0; i < adapter.bars.size(); i++) {
                                        adapter.headers.get(i).getLayoutParams().height = (int) (SlideshowFragment.screenHeight * 0.13);
                                        adapter.contents.get(i).setVisibility(View.GONE);
                                    }
                                    holder.progress.setVisibility(View.VISIBLE);
                                    holder.cover.getLayoutParams().height = (int) (SlideshowFragment.screenHeight * 0.2);
                                    holder.controlBar.setVisibility(View.VISIBLE);

                                    if (adapter.player != null) adapter.player.release();
                                    adapter.player = null;
                                    adapter.player = new MediaPlayer();
                                    try {
                                        adapter.player.setDataSource(EffectLogger.toCachePath(adapter.items.get(position).path));
                                        adapter.player.prepare();
                                        adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mediaPlayer) {
                                                mediaPlayer.start();
                                                holder.progress.setVisibility(View.GONE);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ignored) {}

    }
}
