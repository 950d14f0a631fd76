/*
 * Shows one attachment as a row whose ViewFlipper has a file page (child 0) and an audio player
 * page (child 1). bindAttachment fills the row from an AttachmentItem, picking between a local
 * file, a running or paused download task, and an associated-matters entry. setAttachment then
 * either opens an existing file or starts a download whose progress comes back through
 * downloadCallback. openAttachment decrypts if needed and then launches a viewer app or plays
 * audio in place. Players are shared through PlayerRegistry by file path, and setState switches
 * pages by the codes 10, 20 and 30.
 */
package cn.telvobex.android.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.telvobex.android.library.utility.AudioPlayer;
import cn.telvobex.android.library.utility.DurationFormatter;
import cn.telvobex.android.library.utility.OnSizeChangedListener;
import cn.telvobex.android.library.utility.PlayerRegistry;
import cn.telvobex.android.library.utility.crypto.FileCipher;
import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadCallback;
import cn.telvobex.android.library.utility.download.DownloadManager;
import cn.telvobex.android.library.utility.download.DownloadTask;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.CollaborationFormatter;
import cn.telvobex.feoa.collaboration.util.FileTypeChecker;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.collaboration.util.SupportedTypes;
import cn.telvobex.fework.R;

import java.io.File;

public class AttachMentControlView extends FrameLayout {

	/**
	 * Last code passed to setState; only 10, 20 and 30 change the views.
	 */
	private int state = 0;

	boolean enabled = true;

	Context appContext = null;

	/**
	 * Registered with the download manager per attachment id by downloadAttachment, never held by
	 * the task otherwise.
	 */
	private DownloadCallback downloadCallback = new AttachmentDownloadListener(
			this);

	private Animation hideAnimation;

	private ImageView iconView;

	OnSizeChangedListener playerCallback = new AttachmentPlayerListener(this);
	private String baseUrl;
	boolean busy;
	CheckBox playCheckBox;

	AudioPlayer player;
	MediaPlayer.OnCompletionListener completionCallback = new AttachmentCompletionListener(
			this);
	private TextView nameView;
	private ProgressBar progressBar;
	private TextView positionView;

	private TextView durationView;
	private DeleteButton deleteButton;
	AttachmentItem currentAttachment;
	private TextView statusView;
	FileCallback attachmentHolder;
	CheckBox selectCheckBox;

	private TextView sizeView;
	private Animation showAnimation;
	private TextView infoView;

	DownloadManager downloader;

	public AttachMentControlView(Context context) {
		this(context, null);
	}

	public AttachMentControlView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.attachment_control, null);
		viewFlipper = (ViewFlipper) view
				.findViewById(R.id.attachment_control_layout);
		addView(view);
		iconView = (ImageView) view.findViewById(R.id.file_icon);
		nameView = (TextView) view.findViewById(R.id.file_name);
		statusView = (TextView) view.findViewById(R.id.loadingText);
		sizeView = (TextView) view.findViewById(R.id.file_info);
		selectCheckBox = (CheckBox) view
				.findViewById(R.id.file_selection);
		infoView = (TextView) view.findViewById(R.id.loadingtext_2);
		progressBar = (ProgressBar) view
				.findViewById(R.id.progrssbar);
		deleteButton = (DeleteButton) view
				.findViewById(R.id.file_delete);
		playCheckBox = (CheckBox) view
				.findViewById(R.id.play_voice_checkbox);
		seekBar = (SeekBar) view.findViewById(R.id.file_player_seek_bar);
		positionView = (TextView) view
				.findViewById(R.id.file_player_position);
		durationView = (TextView) view
				.findViewById(R.id.file_player_duration);
		// Casts the context to Activity, so the view must be created with an Activity context; the
		// URL is the prefix for attachment hrefs.
		baseUrl = ((FEApplication) ((Activity) context).getApplication())
				.getUserInfo().buildUrl();
		player = new AudioPlayer();
		// Shared download manager; tasks are keyed by attachment id.
		downloader = DownLoadService.getDownloadManager();

		showAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.control_fade_in);
		hideAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.control_fade_out);
		viewFlipper.setInAnimation(showAnimation);
		viewFlipper.setOutAnimation(hideAnimation);

		// The download box pauses and resumes the download; the play box drives the player.
		selectCheckBox.setOnClickListener(new AttachClickListener(this));
		seekBar.setOnSeekBarChangeListener(new PlaySeekListener(this));
		playCheckBox
				.setOnClickListener(new AttachmentCheckClickListener(this));
		selectCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
		appContext = context;
	}

	static FEApplication getFEApplication(Context context) {
		// A null context gives null; any other context must be an Activity.
		return context == null ? null : (FEApplication) ((Activity) context)
				.getApplication();
	}

	/**
	 * Attaches downloadCallback to the attachment's task when download is true, or detaches it
	 * otherwise; a null item or attachment does nothing.
	 */
	private void downloadAttachment(AttachmentItem item, boolean download) {
		if (item != null) {
			Attachment attachment = item.getAttachment();
			if (attachment != null) {
				if (!download) {
					downloader.setTaskListener(attachment.getId(), null);
				} else {
					downloader.setTaskListener(attachment.getId(),downloadCallback);
				}
			}
		}
	}

	/**
	 * Hooks or unhooks the completion and playback callbacks on the current player; does nothing
	 * without a player.
	 */
	private void setPlayerCallbacks(boolean response) {
		if (player != null) {
			if (response) {
				player.setOnCompletionListener(completionCallback);
				player.setPlaybackListener(playerCallback);
			} else {
				player.setOnCompletionListener(null);
				player.setPlaybackListener((OnSizeChangedListener) null);
			}
		}
	}

	private void showStatus(String info) {
		statusView.setVisibility(VISIBLE);
		// A null message shows the default loading text.
		if (info == null) {
			statusView.setText(getContext().getString(
					R.string.load_attachment_uu));
		} else {
			statusView.setText(info);
		}
	}

	private void startDownloadTask(AttachmentItem item) {
		// Stored even when null, so a later bindAttachment or callback sees the cleared item.
		currentAttachment = item;
		if (currentAttachment == null) {
			return;
		}
		Attachment attachment = currentAttachment.getAttachment();
		if (attachment == null) {
			return;
		}
		int result = downloader.addTask(attachment.getId(), baseUrl
				+ attachment.getHref(), attachment.getName());
		// A result of -1 (file already there) resets the row. Otherwise the new or existing task
		// is started and shown as in progress. The callback is attached in both cases.
		if (result != -1) {
			downloader.startTask(attachment.getId());
			selectCheckBox.setChecked(true);
			setProgressMode(true);
		} else if (result == -1) {
			resetToDefault();
		}
		// Runs on both branches, so progress events for this id reach the row even after a reset.
		downloadAttachment(currentAttachment, true);
	}

	// Resets the player controls when playback has finished.
	void resetPlayerViews() {
		// Only touches the views when a player exists; position goes back to zero seconds.
		if (player != null) {
			seekBar.setProgress(0);
			setPosition(0);
			playCheckBox.setChecked(false);
		}
	}

	public final void resetToDefault() { 
		// Unchecks the box and hides the checkbox and progress bar together.
		setInfoText(getContext().getString(R.string.start_loading));
		selectCheckBox.setChecked(false);
		setProgressMode(false);
	}

	public final void setState(int state) {
		this.state = state;
		// State 10 clears the row back to the file page.
		if (state == 10) {
			if (viewFlipper.getDisplayedChild() != 0) {
				viewFlipper.setDisplayedChild(0);
			}
			progressBar.setProgress(0);
			selectCheckBox.setChecked(false);
			infoView.setText("");
			infoView.setVisibility(View.GONE);
			setProgressMode(false);
			return;
		}

		// State 20 keeps the file page and shows the progress text view.
		if (state == 20) {
			if (viewFlipper.getDisplayedChild() != 0) {
				viewFlipper.setDisplayedChild(0);
			}
			infoView.setVisibility( View.VISIBLE);
			return;
		}

		// State 30 shows the player page and starts playback. The player's duration is in
		// milliseconds and shown in seconds, so 185000 ms gives a seek bar max of 185. A zero
		// duration hides the label, and without a player only the page changes.
		if (state == 30) {
			if (viewFlipper.getDisplayedChild() != 1) {
				viewFlipper.setDisplayedChild(1);
			}

			if (player != null) {
				int duration = player.getDuration();
				if (duration != 0) {
					durationView.setVisibility(View.VISIBLE);
				} else {
					durationView.setVisibility(View.INVISIBLE);
				}

				durationView.setText(DurationFormatter
						.formatMinutesSeconds(duration / 1000));
				int d = player.getDuration();
				seekBar.setMax(d / 1000);
				player.start();
			}
		}
	}

	public final void setDeleteListener(ActionCallback callback) {
		deleteButton.setOnDeleteListener(callback);
	}

	public final void setAttachment(AttachmentItem item) {
		if (item != null) {
			Attachment att = item.getAttachment();
			if (att != null) {
				// Looks for a local copy named from the attachment directory, the id prefix in
				// parentheses and the file name, and records it on the item if the item has no
				// file yet.
				File fileExists = new File(FileUtils.getAttachmentDir() + "/("
						+ FileUtils.getIdPrefix(att.getId()) + ")"
						+ att.getName());
				if (item.getFile() == null && fileExists.exists()) {
					item.setFile(fileExists);
				}
			}
			// An existing file opens at once. Otherwise a download starts only when there is
			// attachment data and busy is false, and the holder keeps the item for the file
			// callback.
			if (item.getFile() != null && item.getFile().exists()) {
				openAttachment(item);
			} else if (att != null && !busy) {
				startDownloadTask(item);
				attachmentHolder = new ViewFileCallback(this, item);
			}
		}
	}

	public final void setStatusText(String text) {
		if (text != null) {
			sizeView.setVisibility(VISIBLE);
			sizeView.setText(text);
		} else {
			sizeView.setVisibility(View.GONE);
		}
	}

	public final void setProgressMode(boolean progressLoading) {
		selectCheckBox.setVisibility(progressLoading ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(progressLoading ? View.VISIBLE : View.GONE);
	}

	public final void setIconResource(int resource) {
		iconView.setImageResource(resource);
	}

	public final void openAttachment(AttachmentItem item) {
		File fileToOpen;
		// An encrypted file is opened through a decrypted copy in the attachment directory with
		// the same last path segment. If that copy is missing, decryption starts with a callback
		// holding the item and the method returns without opening anything.
		if (FileCipher.isEncrypted(item.getPath())) {
			String decryptPath = FileUtils.getAttachmentDir()
					+ item.getPath().substring(item.getPath().lastIndexOf("/"),
							item.getPath().length());
			File decryptFile = new File(decryptPath);
			if (!decryptFile.exists()) {
				DecryptProgressCallback progressCallback = new DecryptProgressCallback(
						this, item);
				FileCipher cipher = new FileCipher();
				cipher.setListener(progressCallback);
				cipher.decrypt(item.getPath());
				return;
			}
			fileToOpen = decryptFile;
		} else {
			fileToOpen = item.getFile();
		}
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String contentType = "*/*";
			String remoteName = item.getName();
			if (remoteName != null && remoteName.contains(".")) {
				String filePostfix = remoteName.substring(remoteName
						.lastIndexOf("."));
				if (FileTypeChecker.isType(filePostfix,
						SupportedTypes.IMAGE)) {
					contentType = "image/*";
				} else if (FileTypeChecker.isType(filePostfix,
						SupportedTypes.WORD)) {
					contentType = "application/msword";
				} else if (FileTypeChecker.isType(filePostfix,
						SupportedTypes.PDF)) {
					contentType = "application/pdf";
				} else if (FileTypeChecker.isType(filePostfix,
						SupportedTypes.APK)) {
					contentType = "application/vnd.android.package-archive";
				} else if (FileTypeChecker.isType(filePostfix,
						SupportedTypes.RAR)) {
					contentType = "application/rar";
				} else if (FileTypeChecker.isType(filePostfix,
						SupportedTypes.ZIP)) {
					contentType = "application/zip";
				} else if (FileTypeChecker.isType(filePostfix,
						SupportedTypes.AUDIO)) {
					// Audio files are played inside the view instead of an external app.
					String path = fileToOpen.getPath();
					if (path == null) {
						return;
					}

					// Stops every registered player, reuses or registers the one for this path,
					// and prepares it from scratch. setState(30) then switches to the player page
					// and starts playback.
					if (player != null) {
						if (AudioPlayer.isAudioFile(path)) {
							PlayerRegistry.getInstance().stopAll();
							PlayerRegistry instance = PlayerRegistry
									.getInstance();
							player = instance.getOrCreate(path, player);
							setPlayerCallbacks(true);
							AudioPlayer audioPlayer = player;
							if (path != null) {
								// A file that can't be prepared throws to the catch below, which
								// tells the user.
								audioPlayer.reset();
								audioPlayer.setDataSource(path);
								audioPlayer.prepare();
							}
							// This runs only when the player was prepared.
							setState(30);

						}
					}
					return;
				}

				// Opening in another app goes through the Activity; if no app handles the type,
				// the exception is caught below and the open-failed message is shown.
				intent.setDataAndType(Uri.fromFile(fileToOpen), contentType);
				((Activity) getContext()).startActivity(intent);
			} else {
				ToastManager.show(getContext().getResources().getString(
						R.string.error_unsupport_file_format));
			}
		} catch (Exception e) {
			ToastManager.show(getContext().getResources().getString(
					R.string.error_open_file_failed));
			e.printStackTrace();
		}
	}

	public final void setInfoText(String result) {
		infoView.setText(result);
	}

	public final void setProgress(int progress) {
		// A zero max is skipped to avoid dividing by zero. The percentage uses integer math, so
		// 512 of 2048 shows 25%.
		if (progressBar.getMax() != 0) {
			progressBar.setProgress(progress);
			setInfoText((progress * 100 / progressBar.getMax()) + "%");
		}
	}

	SeekBar seekBar;

	ViewFlipper viewFlipper;

	/**
	 * Resets the row (state 10), fills name and size, and adopts an already playing player for the
	 * same path. A local item uses its own name and size. A remote one uses the attachment's data
	 * and then checks for a download task or a finished local file.
	 */
	public final void bindAttachment(AttachmentItem item) {
		String nameText = null;
		String infoText = null;
		if (item != null) {
			currentAttachment = item;
			setState(10);
			setInfoText(CollaborationFormatter.format(currentAttachment
					.getMessage()));
			Attachment attachment = currentAttachment.getAttachment();
			showStatus(currentAttachment.getMessage());
			// Detaches any listener on this id; it is attached again below only when a task
			// exists.
			downloadAttachment(currentAttachment, false);
			if (currentAttachment.getFile() != null
					&& currentAttachment.isLocal()) {
				nameText = currentAttachment.getName();
				infoText = currentAttachment.getSize();
			} else if (!currentAttachment.isLocal()
					&& attachment != null) {
				nameText = attachment.getName();
				infoText = attachment.getSize();

				String id = attachment.getId();
				DownloadTask task = downloader.getTask(id);
				File sourceFile = FileUtils.getLocalFile(id, nameText);
				setState(20);
				// A local file with no task means the download finished: the item takes the file
				// and formatted name, and the row goes back to its default look.
				if (sourceFile != null
						&& task == null) {
					currentAttachment.setFile(sourceFile);
					infoText = currentAttachment.getSize();
					currentAttachment
							.setName(FileUtils.formatFileName(nameText));
					resetToDefault();
				} else if (task != null) {
					// Sizes are shown in KB units: 524288 of 2097152 bytes gives progress 512 of
					// max 2048, which is 25%.
					int progress = (int) (task.getInfo().getDownloadedSize() / 1024);
					int max = (int) (task.getInfo().getTotalSize() / 1024);
					String len = FileUtils.formatSize(task.getInfo().getTotalSize());
					setMaxProgress(max);
					setProgress(progress);
					downloadAttachment(currentAttachment, true);
					// A running task goes through startDownloadTask again, which checks the box
					// and shows progress; a paused one leaves the box unchecked.
					if (task.isRunning()) {
						startDownloadTask(currentAttachment);
					} else {
						selectCheckBox.setChecked(false);
					}
					setProgressMode(true);
					infoText = len;
				} else if (attachment.isAssociateMatters()) {
					setIconResource(R.drawable.task_completed);
					showStatus(getContext().getString(R.string.associate_matters));
					infoText = null;
				}
			}

			// Any empty or null size text falls back to the item's own size.
			if(infoText == null || "".equals(infoText)){
				infoText = currentAttachment.getSize();
			}
			
			nameView.setVisibility(VISIBLE);
			nameView.setText(nameText);
			setStatusText(infoText);

			if (currentAttachment != null) {
				PlayerRegistry.getInstance();
				String path = currentAttachment.getPath();
				if (path != null) {
					// A player that is already playing this audio path is taken over, so a rebound
					// row shows the running playback instead of the file page.
					AudioPlayer player2 = PlayerRegistry.get(path);
					if (player2 != null) {
						if (player2.isPlaying() && AudioPlayer.isAudioFile(path)) {
							player = player2;
							setPlayerCallbacks(true);
							setState(30);
							return;
						}
					}
				}

				// Without a playing player for this path, the current player's callbacks are
				// removed so it no longer updates this row.
				setPlayerCallbacks(false);
			}
		}
	}

	public final void setMaxProgress(int max) {
		progressBar.setMax(max);
	}

	/**
	 * p is in seconds, the same unit setState passes to the formatter.
	 */
	public final void setPosition(int p) {
		positionView.setVisibility(VISIBLE);
		positionView.setText(DurationFormatter.formatMinutesSeconds(p));
	}

	public final void setDeleteVisibility(int visible) {
		deleteButton.setVisibility(visible);
	}

}
