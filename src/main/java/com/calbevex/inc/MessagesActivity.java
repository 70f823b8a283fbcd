package com.calbevex.inc;

import android.Manifest;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.Messages.GroupEventListener;
import com.calbevex.inc.Messages.MessageDispatcher;
import com.calbevex.inc.Messages.MessageEventListener;
import com.calbevex.inc.Messages.MessageItem;
import com.calbevex.inc.Messages.types.MessageStatus;
import com.calbevex.inc.Messages.types.MessageType;
import com.calbevex.inc.Models.AttachmentType;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.RefreshListener;
import com.calbevex.inc.Utilities.SelectionListener;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.Utilities.ThreadHelper;
import com.calbevex.inc.Utilities.UriPathResolver;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.status.CallbackRegistry;
import com.calbevex.inc.status.StatusCallback;
import com.calbevex.inc.ui.PdfViewerActivity;
import com.calbevex.inc.ui.gallery.GalleryFragment;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.calbevex.inc.ui.listener.OnItemLongClickListener;
import com.calbevex.inc.ui.messages.MessageAdapter;
import com.calbevex.inc.upload.S3Uploader;
import com.calbevex.inc.upload.UploadManager;
import com.calbevex.inc.upload.UploadTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class MessagesActivity extends PermissionActivity implements View.OnClickListener, View.OnFocusChangeListener, MessageAttachmentFragment.AttachmentsEmptyListener, SelectionListener, RefreshListener
{

	public static ClipboardManager clipboardManager;
	private static int lastKeyboardHeight = 0;
	private final ArrayList<MessageItem> messageItems = new ArrayList<>();
	private CircleImageView userProfileImage;
	private EditText messageInput;
	private TextView userNameText, dateText;
	private RecyclerView messagesRecyclerView;
	private MessageAdapter messagesAdapter;
	private String friendshipId = "";
	private String groupId = "";
	private HttpBoundService boundService;
	private boolean serviceBound = false;
	private boolean serviceBindRequested = false;
	private boolean shouldScrollToBottom = false;
	private ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public final void onServiceConnected(ComponentName className, IBinder service)
		{
			MessagesActivity.this.boundService = (HttpBoundService) ((HttpBoundService.LocalBinder) service).getService();
			MessagesActivity.this.serviceBound = true;
		}

		@Override
		public final void onServiceDisconnected(ComponentName className) {
			MessagesActivity.this.serviceBound = false;
		}
	};
	private StatusCallback presenceListener;
	private User otherUser;
	private MessageEventListener friendMessageListener;
	private GroupEventListener groupMessageListener;
	private RealmObject conversation;
	private RelativeLayout groupPopupWindow, editGroupLayout, navigationLayout;
	private GalleryFragment galleryFragment;
	private CircleImageView groupImage;
	private TextView groupMembersNamesText, groupMembersCountText, groupMessagesCountText, groupMediaCountText;
	private RealmChangeListener realmChangeListener;
	private boolean popupVisible = false;
	private View attachmentContainer;
	private View openCloseShelfButton;
	private ImageView sendButton;
	private LinearLayout shelfContainer;
	private ImageView openCloseShelfImage;
	private UploadManager uploadManager;

	private void bindGroupHeader(final String groupId) {
		String creatorID;
		this.userProfileImage.setVisibility(View.GONE);

		if (DatabaseManager.currentInstance() != null && DatabaseManager.currentInstance().findGroup(groupId) != null) {
			creatorID = DatabaseManager.currentInstance().findGroup(groupId).getCreatorID();
			Group group = DatabaseManager.currentInstance().findGroup(groupId);

			if ( group != null) {
				io.realm.RealmList membersNames = group.getActive();

				this.groupMembersNamesText.setText(ImageUtils.getGroupName(group));
				this.userNameText.setText(ImageUtils.getGroupName(group));
				this.groupMembersCountText.setText(membersNames.size() + "\nMEMBERS");
				this.groupMessagesCountText.setText(group.getMessages().size() + "\nMESSAGES");
				this.groupMediaCountText.setText("0" + "\nMEDIA");
				boolean isLocalUri = false;
				GroupImageRealmModel uri = DatabaseManager.currentInstance().getGroupImage(groupId);

				String uri1 = "";
				
				if(uri != null){
					if(uri.getPath().startsWith("/")){
						isLocalUri = true;
						uri1 = "file://"+uri.getPath();
					}else {
						uri1 = HttpBoundService.mediaBaseUrl + uri.getPath();
					}
				}else if (group.getImages() != null && group.getImages().getProfile().getOriginal() != null) {

					 uri1 = group.getImages().getProfile().getOriginal();
				}

				if(isLocalUri){
					this.groupImage.setImageURI(Uri.parse(uri1));
				}else {
					ImageLoader.getInstance().displayImage(uri1, this.groupImage, ImageUtils.getDisplayOptions());
				}

				if (MediaHelper.getInstance().userId.contentEquals(creatorID)) {
					this.editGroupLayout.setVisibility(View.VISIBLE);
				} else {
					this.editGroupLayout.setVisibility(View.GONE);
				}

			}
			this.editGroupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					Intent editGroup = new Intent(MessagesActivity.this, GroupSettingsActivity.class);
					editGroup.putExtra("GROUP_ID", groupId);
					startActivityForResult(editGroup, 0);
				}
			});
		}
	}

	private int markMessageDelivered(Message message) {
		int index = -1;

		synchronized (this.messageItems) {
			for (int i = this.messageItems.size()-1; i >= 0; i--) {
				MessageItem item = this.messageItems.get(i);

				Message value = item.message;
				if (value.isValid() && message.getMessageID().equals(value.getMessageID())) {
					index = this.messageItems.indexOf(item);
					item.message = message;
					item.status = MessageStatus.DELIVERED;
					break;
				}
			}

		}
		return index;
	}

	private void handlePickedFile(Uri pickedFile) {
		if (pickedFile == null) {
			Toast.makeText(this, R.string.empty_filepath_selected_file, Toast.LENGTH_SHORT)
					.show();
		} else {
			AttachmentType fileType = ImageUtils.getTypeFromUri(pickedFile);
			if (fileType != null) {
				String resolvedPath = "";
				try {
					resolvedPath = new UriPathResolver(this).resolvePath(pickedFile);
				} catch (URISyntaxException e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.empty_filepath_selected_file, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				this.addAttachment(resolvedPath, fileType);

			}
		}
	}

	private static void populateItem(Message message, MessageContent content, MessageItem item) {
		String filePath = "";
		if (content.getKey() != null) {
			String messageKey = content.getKey();
			if (ImageUtils.getAttachmentType(messageKey) != AttachmentType.PICTURE) {
				message.getSentDate().getTime();
				filePath = messageKey;
				item.fileName = ImageUtils.getFileName(filePath);
				item.isVideo = ImageUtils.getAttachmentType(messageKey) != AttachmentType.PDF;
				filePath = filePath.split("/")[2];
			} else
				filePath = content.getKey().split("/")[2];
		}

		item.filePath = ImageUtils.basePath + filePath;
	}

	public final MessageItem createMessageItem(final Message message, MessageContent content, String uploadId) {
		MessageItem messageItem = new MessageItem();

		messageItem.message = message;
		messageItem.content = content;
		messageItem.uploadKey = uploadId;
		messageItem.groupId = this.groupId;

		MessageStatus status = MessageStatus.FAILED;
		boolean nullId = TextUtils.isEmpty(message.getMessageID());

		if (nullId && message.getReceivedDate() == null) {
			status = MessageStatus.SENDING;
		} else if (!nullId && message.getReceivedDate() == null) {
			status = MessageStatus.SENT;
		} else if (!nullId && message.getReceivedDate() != null) {
			status = MessageStatus.DELIVERED;
		}

		messageItem.status = status;

		String msgSender = message.get_sender();
		messageItem.isIncoming = msgSender == null || !msgSender.contentEquals(MediaHelper.getInstance().userId);

		boolean isMedia = ImageUtils.getAttachmentType(content.getKey()) != null;
		if (isMedia) {
			messageItem.type = messageItem.isIncoming ? MessageType.FILE_INCOMING : MessageType.FILE_OUTGOING;
		} else {
			messageItem.type = messageItem.isIncoming ? MessageType.TEXT_INCOMING : MessageType.TEXT_OUTGOING;
		}

		return messageItem;
	}

	@Override
	public final void onSelect(String path) {
		this.addAttachment(path, ImageUtils.getAttachmentType(path));
	}

	@Override
	public final void onEdit(String path) {
		UploadManager uploadManager = this.uploadManager;
		int position = -1;

		for (int i = 0; i < uploadManager.tasks.size(); i++) {
			if (uploadManager.tasks.get(i).localPath.equals(path)) {
				position = i;
				break;
			}
		}

		this.uploadManager.removeTask(position);


		if(this.uploadManager.tasks.size() == 0)
		{
			this.attachmentContainer.setVisibility(View.GONE);
			 if (TextUtils.isEmpty(this.messageInput.getText().toString())) {
				this.sendButton.setSelected(false);
			}
		}
	}

	public final void uploadPendingAttachments() {
		ArrayList<UploadTask> tasks = this.uploadManager.tasks;
		if (tasks.size() == 0) {
			return;
		}
		Iterator iterator = tasks.iterator();


		while(iterator.hasNext()) {
			UploadTask task = (UploadTask) iterator.next();

			iterator.remove();
			Message message = new Message();
			MessageContent messageContent = new MessageContent();
			io.realm.RealmList contentList = new io.realm.RealmList();
			long timestamp;

			ThreadHelper.prepare();


			if (!TextUtils.isEmpty(task.messageKey)) {
				messageContent.setKey(task.messageKey);

				contentList.add(messageContent);
				message.setContent(contentList);
				message.set_sender(MediaHelper.getInstance().userId);

				Date today = new Date();
				message.setSentDate(today);
				String basePath = ImageUtils.basePath;

				String filePath = "";

				MessageItem item = this.createMessageItem(message, messageContent, task.uploadId);
				String fileName = ImageUtils.getFileName(task.messageKey);



				if (task.attachmentType.equals(AttachmentType.VIDEO)) {
					timestamp = message.getSentDate().getTime();
					task.timestamp = timestamp;
					item.fileName = fileName;
					ImageUtils.copyAttachment(this, task.localPath, AttachmentType.VIDEO, fileName);
					filePath = basePath+fileName+".mp4";
				} else if (task.attachmentType.equals(AttachmentType.PICTURE)) {
					filePath = basePath+fileName+".jpg";
				}else if(task.attachmentType.equals(AttachmentType.PDF)){
					timestamp = message.getSentDate().getTime();
					item.fileName = fileName;
					task.timestamp = timestamp;
					ImageUtils.copyAttachment(this, task.localPath, AttachmentType.PDF, fileName);
					filePath = basePath+fileName+".pdf";
				}

				try {
					String newPath = ImageUtils.renameAttachment(task.localPath, filePath);
					if (newPath != null) {
					   task.localPath = newPath;
					   item.filePath = newPath;
				   }
				} catch (IOException e) {
					e.printStackTrace();
				}


				this.messageItems.add(item);
			}

			this.messagesAdapter.setMessages(this.messageItems);
			if (this.messagesAdapter.getItemCount() > 1) {
				messagesRecyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);
			}

			UploadManager uploadManagerInstance = this.uploadManager;
			File file = new File(task.localPath);

			StringBuilder sb = new StringBuilder();
			sb.append("uuid:::: ");
			sb.append(task.messageKey);
			sb.append(" file size is ");
			sb.append(file.length());
			sb.append(" uuID ");
			sb.append(task.uploadId);

				Context context = uploadManagerInstance.context;
				String messageKey = task.messageKey;
				UploadManager.UploadTransferListener transferListener = uploadManagerInstance.new UploadTransferListener(task.uploadId);

				(S3Uploader.transferUtility = S3Uploader.getTransferUtility(context)).upload(S3Uploader.getBucket(false), messageKey, file)
						.setTransferListener(transferListener);

			this.uploadManager.tasks.remove(task);
		}

		this.galleryFragment.adapter.notifyDataSetChanged();


	}

	@Override
	public void onAttachmentsEmpty() {
		this.attachmentContainer.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		this.galleryFragment.adapter.notifyDataSetChanged();
		if(this.uploadManager.tasks.size() == 0)
		{
			this.sendButton.setSelected(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			if (requestCode == 0) {
				String str = null;
				if (data != null) {
					str = data.getStringExtra("deleted");
				}
				if (!TextUtils.isEmpty(str) && str.contentEquals("deleted")) {
					this.finish();
				}else {
					Group group = DatabaseManager.currentInstance().getGroup(groupId);
					String name = ImageUtils.getGroupName(group);
					userNameText.setText(name);
				}


			} else {

				if(requestCode == 3) {
					if (data != null) {
						ClipData clipData = data.getClipData();

						if (clipData != null) {
							for (int i = 0; i < clipData.getItemCount(); i++) {
								handlePickedFile(clipData.getItemAt(i).getUri());
							}
						} else {
							handlePickedFile(data.getData());
						}
					}
				}else if(requestCode == 4){
					String image_or_video_path = data.getExtras().getString("cameraphoto_path").toString();
					boolean isVideo = data.getExtras().getBoolean("photo_or_video");


					if (image_or_video_path != null){
						if(isVideo){
							addAttachment(image_or_video_path,AttachmentType.VIDEO);

						}else
							addAttachment(image_or_video_path,AttachmentType.PICTURE);
					}

				}




			}
		}
	}

	@Override
	public void onBackPressed() {

		if(this.inputPanel.getVisibility() == View.VISIBLE){
			this.inputPanel.setVisibility(View.GONE);
			this.chatTab.setSelected(false);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case com.calbevex.inc.R.id.open_close_shelf_id:
				if(this.shelfContainer.getVisibility() == View.VISIBLE){
					this.shelfContainer.setVisibility(View.GONE);
					this.openCloseShelfImage.setImageResource(R.drawable.shelf_open);
				}else{
					this.shelfContainer.setVisibility(View.VISIBLE);
					this.openCloseShelfImage.setImageResource(R.drawable.shelf_close);
				}
				break;

			case com.calbevex.inc.R.id.shelf_message_conrainer_id:
				this.callTab.setSelected(true);
				this.chatTab.setSelected(false);
				this.groupTab.setSelected(false);
				this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				this.inputPanel.setVisibility(View.GONE);
				break;

			case com.calbevex.inc.R.id.shelf_camera_container_id:
				SharedPreferences prefs = getSharedPreferences("mymessagepreferences", Context.MODE_PRIVATE);
				boolean previouslyFirstTime = prefs.getBoolean("first_permission_request", false);

				if (!previouslyFirstTime) {
					if (MediaHelper.checkPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6)) {
						super.showMessageInput();
					}
				}
				else{
					super.showMessageInput();
				}
				break;


			case R.id.btn_attachment_pdf:
				MediaHelper.getInstance();
				if (MediaHelper.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3)) {
					Intent pdf = MediaHelper.createImagePickIntent("application/*");
					pdf.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
					startActivityForResult(Intent.createChooser(pdf, "Select PDF"), 3);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_messages);

		this.attachmentContainer = findViewById(R.id.my_fragment_container_id);
		FragmentManager fragmentManager = getFragmentManager();

		MessageAttachmentFragment myFragment = (MessageAttachmentFragment) fragmentManager.findFragmentById(com.calbevex.inc.R.id.message_fragment_container_id);
		myFragment.listener = this;

		this.inputPanel = findViewById(R.id.gallery_container_id);
		this.galleryFragment = (GalleryFragment) fragmentManager.findFragmentById(R.id.gallery_fragment_id);
		clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

		inputMethodManager = RingApplication.getInstance().getInputMethodManager();

		uploadManager = UploadManager.getInstance(this);

		uploadManager.listener = myFragment;

		DatabaseManager.getInstance(this);

		this.realmChangeListener = new RealmChangeListener() {
			@Override
			public final void onChange() {
				if (!TextUtils.isEmpty(MessagesActivity.this.friendshipId)) {
					if (DatabaseManager.currentInstance().getFriend(MessagesActivity.this.friendshipId) == null) {
						MessagesActivity.this.finish();
						return;
					}
				} else if (!TextUtils.isEmpty(MessagesActivity.this.groupId)) {
					if (DatabaseManager.currentInstance().getGroup(MessagesActivity.this.groupId) == null) {
						MessagesActivity.this.finish();
						return;
					}
				}
			}
		};
		sendButton = (ImageView)findViewById(R.id.btn_send);
		messageInput = (EditText)findViewById(R.id.edtxt_new_message);
		messageInput.setLongClickable(true);
		ImageView smileButton = (ImageView) findViewById(R.id.shelf_smile_id);
		ImageView microphoneButton = (ImageView) this.findViewById(R.id.microphone_id);
		ImageView searchButton = (ImageView)this.findViewById(R.id.search_id);
		ImageView linkButton = (ImageView) this.findViewById(R.id.link_id);
		ImageView backButton = (ImageView) this.findViewById(R.id.back_id);
		this.openCloseShelfImage = (ImageView) this.findViewById(R.id.imgOpenCloseId);


		this.findViewById(R.id.btn_attachment_pdf).setOnClickListener(this);

		smileButton.setEnabled(false);
		microphoneButton.setEnabled(false);
		searchButton.setEnabled(false);
		linkButton.setEnabled(false);
		backButton.setEnabled(false);

		this.shelfContainer = (LinearLayout) this.findViewById(R.id.shelf_container_id);
		this.chatTab = this.findViewById(R.id.shelf_camera_container_id);
		this.callTab = this.findViewById(R.id.shelf_message_conrainer_id);
		this.groupTab = this.findViewById(R.id.shelf_smile_container_id);
		this.chatTab.setOnClickListener(this);
		this.callTab.setOnClickListener(this);
		this.groupTab.setOnClickListener(this);

		this.openCloseShelfButton = this.findViewById(R.id.open_close_shelf_id);
		openCloseShelfButton.setOnClickListener(this);

		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			this.friendshipId = bundle.getString("FRIENDSHIP_ID");
			this.groupId = bundle.getString("GROUP_ID");

			if (this.getIntent().hasExtra("pdf_file_path")) {
				Uri pickedFile = Uri.parse(bundle.getString("pdf_file_path"));
				handlePickedFile(pickedFile);

				if(!this.sendButton.isSelected()){
					this.sendButton.setSelected(true);
				}
			}
		}

		this.getSharedPreferences("mymessagepreferences", Context.MODE_PRIVATE).getBoolean("openorcloseshelf", false);

		this.userProfileImage = (CircleImageView) this.findViewById(R.id.user_profile_image);
		this.userProfileImage.setBorderWidth(3);
		View cancelButton = this.findViewById(R.id.btn_cancel);
		this.userNameText = (TextView) this.findViewById(R.id.txt_user_name);
		this.dateText = (TextView) findViewById(R.id.conv_date_tv);
		this.messagesRecyclerView = (RecyclerView) this.findViewById(R.id.personal_messages_recycler_view);
		this.messagesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		this.messagesAdapter = new MessageAdapter(this, this.groupId);
		this.messagesAdapter.itemClickListener = new OnIndexSelectedListener() {
			@Override
			public final void onSelect(int index) {
				MessageItem messageItem = MessagesActivity.this.messagesAdapter.getMessage(index);
				MessageContent content = messageItem.content;
				if (content != null) {
					String key = content.getKey();
					if (!TextUtils.isEmpty(key)) {
						String filePath = ImageUtils.getFileName(key);
						AttachmentType fileType = ImageUtils.getAttachmentType(key);
						String mediaPath = ImageUtils.getMediaPath(filePath, fileType);
						String originalPath = ImageUtils.getMediaPath(filePath, fileType);
						if (fileType != null) {
							Intent intent;
							switch (fileType) {
								case PDF:
									intent = new Intent(MessagesActivity.this, PdfViewerActivity.class);
									intent.putExtra("f_key", mediaPath);

									break;

								default:
									intent = new Intent(MessagesActivity.this, FullScreenMessageActivity.class);
									if (!messageItem.isVideo) {
										intent.putExtra("image_url", ServerConfig.mediaUrl + key);
										intent.putExtra("original_file_path", originalPath);
										intent.putExtra("video_or_image",false);
									}
									else
									{
										intent.putExtra("video_or_image",true);
										intent.putExtra("image_url", mediaPath);
									}
									break;
							}

							MessagesActivity.this.startActivity(intent);
						}
					}
				}

			}
		};
		this.messagesAdapter.itemLongClickListener = new OnItemLongClickListener() {
			@Override
			public final boolean onItemLongClick(View view, final int index) {
				final MessageItem messageItem = MessagesActivity.this.messagesAdapter.getMessage(index);
				MessagesActivity activity = MessagesActivity.this;
				String[] listItems = {activity.getString(R.string.copy)};
				ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, listItems);
				android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity);

				DialogInterface.OnClickListener copyTextListener= new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {


						String messageKey = messageItem.content.getKey();
						String copyString = "";

						// Attachments other than PDFs are copied as their path wrapped in control-character markers
						if (!TextUtils.isEmpty(messageKey)) {
							String filePath = ImageUtils.getFileName(messageKey);
							AttachmentType fileType = ImageUtils.getAttachmentType(messageKey);
							String mediaPath = ImageUtils.getMediaPath(filePath, fileType);
							if (messageItem.isVideo) {
								copyString = "\u0001\u0002" + mediaPath + "\u0002\u0001";
							}
							else if (fileType == AttachmentType.PDF)
							{
								copyString = mediaPath;
							}
							else
							{
								copyString = "\u0003\u0004" + mediaPath + "\u0004\u0003";
							}

						} else {
							copyString = messageItem.content.getText();
						}

						ClipData clip = ClipData.newPlainText("message", copyString);

						MessagesActivity.clipboardManager.setPrimaryClip(clip);
					}
				};
				dialog.setAdapter(adapter,copyTextListener);

				dialog.create().show();
				return true;




			}
		};
		this.messagesRecyclerView.setAdapter(this.messagesAdapter);
		RecyclerView recyclerView = this.messagesRecyclerView;
		RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				Date sentDate = null;

				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

				if (adapter != null && layoutManager != null) {
					MessageAdapter femaleMessageAdapter = (MessageAdapter) adapter;
					LinearLayoutManager femaleMessageLinearLayoutManager = (LinearLayoutManager) layoutManager;

					MessagesActivity.this.shouldScrollToBottom = MessagesActivity.isAtBottom(femaleMessageAdapter, femaleMessageLinearLayoutManager);

					int topItem = femaleMessageLinearLayoutManager.findFirstVisibleItemPosition();

					if (topItem != -1) {


						MessageItem messageItem = MessagesActivity.this.messagesAdapter.getMessage(topItem);


						if (messageItem != null && messageItem.message != null) {
							sentDate = messageItem.message.getSentDate();

							if (sentDate == null) {
								sentDate = messageItem.message.getReceivedDate();
							}
						}
					}
				}

				int visibility = View.GONE;

				if (sentDate != null) {
					visibility = View.VISIBLE;
					String dateString = new SimpleDateFormat("MMMM dd, yyyy hh:mm a", Locale.ENGLISH).format(sentDate);
					MessagesActivity.this.dateText.setText(dateString);
				}

				if (MessagesActivity.this.dateText.getVisibility() != visibility) {
					MessagesActivity.this.dateText.setVisibility(visibility);
				}
			}
		};

		recyclerView.addOnScrollListener(scrollListener);


		(this.findViewById(android.R.id.content)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public final void onGlobalLayout() {
				Rect r = new Rect();
				MessagesActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				int totalHeight = MessagesActivity.this.getWindow().getDecorView().getRootView().getHeight();
				int keyboardHeight = totalHeight - (r.bottom - r.top);


				if (lastKeyboardHeight != keyboardHeight) {
					lastKeyboardHeight = keyboardHeight;

					if (keyboardHeight > 200) {

						if(MessagesActivity.this.shouldScrollToBottom){
							MessagesActivity.this.messagesRecyclerView.smoothScrollBy(0, keyboardHeight);
						}
					} else {
						if(MessagesActivity.this.shouldScrollToBottom){
							MessagesActivity.this.messagesRecyclerView.smoothScrollToPosition(MessagesActivity.this.messageItems.size()-1);
						}
					}
				}

			}
		});




		this.friendMessageListener = new MessageEventListener() {
			@Override
			public final void onMessageReceived(Message message) {
				for (Object aMessage : message.getContent()) {
					MessageContent content = (MessageContent) aMessage;

					MessageItem messageItem = MessagesActivity.this.createMessageItem(message, content, null);
					MessagesActivity.populateItem(message, content, messageItem);

					MessagesActivity.this.messageItems.add(messageItem);
				}

				MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);

				if (MessagesActivity.this.messagesAdapter.getItemCount() > 1) {
					MessagesActivity.this.messagesRecyclerView.smoothScrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);

				}
			}

			@Override
			public final void onMessageUpdated(Message message) {
				int messageItem = MessagesActivity.this.markMessageDelivered(message);
				if (messageItem >= 0) {
					MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);
					if (MessagesActivity.this.messagesAdapter.getItemCount() > 1) {
						MessagesActivity.this.messagesRecyclerView.smoothScrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);
					}
				}
			}

			@Override
			public final void onAckReceived(Message message) {
				MessageContent content = (MessageContent) message.getContent().get(0);

				StringBuilder sb = new StringBuilder();
				sb.append("Fake onMessageSent fake item for key: ");
				sb.append(content.getKey());
				sb.append(" sentDate ");
				sb.append(message.getSentDate());

				String cnt = content.getKey();
				Iterator iterator = MessagesActivity.this.messageItems.iterator();

				MessageItem item;


				// Drop the local placeholder item for this attachment key
				if(cnt !=null) {
					while (iterator.hasNext()) {
						item = (MessageItem) iterator.next();
						if (cnt.equals(item.content.getKey()) && item.content.getContentID() == null) {
							iterator.remove();
							break;
						}
					}
				}

				if (message != null && message.getContent() != null) {
					iterator = message.getContent().iterator();
					while (iterator.hasNext()) {
						content = (MessageContent) iterator.next();
						if (content != null) {
							if (!TextUtils.isEmpty(content.getText())) {
								String firstMessgText = content.getText();
								Iterator firstMessgItr = message.getContent().iterator();

								while (firstMessgItr.hasNext()) {
									MessageContent secondContent = (MessageContent) firstMessgItr.next();
									for (int i = 0; i < MessagesActivity.this.messageItems.size(); i++) {
										MessageItem localMesageItem = MessagesActivity.this.messageItems.get(i);
										if ((TextUtils.isEmpty(localMesageItem.message.getMessageID())) && (localMesageItem.content != null) && (!TextUtils.isEmpty(localMesageItem.content.getText())) && (localMesageItem.content.getText().equals(firstMessgText))) {
											item = MessagesActivity.this.createMessageItem(message, secondContent, null);
											MessagesActivity.this.messageItems.set(i, item);
											break;
										}
									}
								}
							}

							if (!TextUtils.isEmpty(content.getKey())) {

								MessageItem messageItem = MessagesActivity.this.createMessageItem(message, content, null);
								MessagesActivity.populateItem(message, content, messageItem);
								MessagesActivity.this.messageItems.add(messageItem);
							}
						}
					}

					MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);
					if (MessagesActivity.this.messagesAdapter.getItemCount() > 1) {
						MessagesActivity.this.messagesRecyclerView.smoothScrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);
					}
				}

			}

			@Override
			public final void onMessageSendFailed(Message data) {
				MessageItem message;
				for (int i = MessagesActivity.this.messageItems.size() - 1; i >= 0; i--) {
					message = MessagesActivity.this.messageItems.get(i);
					if (message.message.equals(data)) {
						message.status = MessageStatus.FAILED;
						MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);
						MessagesActivity.this.messagesRecyclerView.scrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);
						break;
					}
				}
			}
		};
		this.groupMessageListener = new GroupEventListener() {
			@Override
			public final void onMessagesRead() {
				MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);
				if (MessagesActivity.this.messagesAdapter.getItemCount() > 1) {
					MessagesActivity.this.messagesRecyclerView.smoothScrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);
				}
			}

			@Override
			public final void onMessageReceived(Message message) {
				for (Object aMessage : message.getContent()) {
					MessageContent content = (MessageContent) aMessage;
					MessageItem messageItem = MessagesActivity.this.createMessageItem(message, content, null);
					MessagesActivity.populateItem(message, content, messageItem);
					MessagesActivity.this.messageItems.add(messageItem);
				}
				MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);
				if (MessagesActivity.this.messagesAdapter.getItemCount() > 1) {
					MessagesActivity.this.messagesRecyclerView.smoothScrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);
				}
			}

			@Override
			public final void onSendFailed() {
				MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);
				MessagesActivity.this.messagesRecyclerView.scrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);
			}

			@Override
			public final void onMessageUpdated(Message message) {
				MessageContent content = (MessageContent) message.getContent().get(0);


				String cnt = content.getKey();
				Iterator iterator = MessagesActivity.this.messageItems.iterator();

				MessageItem item;


				// Drop the local placeholder item for this attachment key
				if(cnt !=null) {
					while (iterator.hasNext()) {
						item = (MessageItem) iterator.next();
						if (cnt.equals(item.content.getKey()) && item.content.getContentID() == null) {
							iterator.remove();
							break;
						}
					}
				}

				if (message != null && message.getContent() != null) {
					iterator = message.getContent().iterator();
					while (iterator.hasNext()) {
						content = (MessageContent) iterator.next();
						if (content != null) {
							if (!TextUtils.isEmpty(content.getText())) {
								String firstMessgText = content.getText();
								Iterator firstMessgItr = message.getContent().iterator();

								while (firstMessgItr.hasNext()) {
									MessageContent secondContent = (MessageContent) firstMessgItr.next();
									for (int i = 0; i < MessagesActivity.this.messageItems.size(); i++) {
										MessageItem localMesageItem = MessagesActivity.this.messageItems.get(i);
										if ((TextUtils.isEmpty(localMesageItem.message.getMessageID())) && (localMesageItem.content != null) && (!TextUtils.isEmpty(localMesageItem.content.getText())) && (localMesageItem.content.getText().equals(firstMessgText))) {
											item = MessagesActivity.this.createMessageItem(message, secondContent, null);
											MessagesActivity.this.messageItems.set(i, item);
											break;
										}
									}
								}
							}

							if (!TextUtils.isEmpty(content.getKey())) {

								MessageItem messageItem = MessagesActivity.this.createMessageItem(message, content, null);
								MessagesActivity.populateItem(message, content, messageItem);
								MessagesActivity.this.messageItems.add(messageItem);
							}
						}
					}

					MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);
					if (MessagesActivity.this.messagesAdapter.getItemCount() > 1) {
						MessagesActivity.this.messagesRecyclerView.smoothScrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);
					}
				}


			}
		};
		this.sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {

				Message message = new Message();
				MessageContent messageContent = new MessageContent();
				io.realm.RealmList contentList = new io.realm.RealmList();
				MessagesActivity.this.attachmentContainer.setVisibility(View.GONE);

				String currentText = MessagesActivity.this.messageInput.getText().toString();

				if (!TextUtils.isEmpty(currentText)) {
					messageContent.setText(currentText);
					messageContent.setKey(null);

					contentList.add(messageContent);
					message.setContent(contentList);
					message.set_sender(MediaHelper.getInstance().userId);

					Date today = new Date();

					message.setSentDate(today);

					MessageItem item = MessagesActivity.this.createMessageItem(message, messageContent, null);

					MessagesActivity.this.messageItems.add(item);
					MessagesActivity.this.messagesAdapter.setMessages(MessagesActivity.this.messageItems);
					MessagesActivity.this.messagesRecyclerView.scrollToPosition(MessagesActivity.this.messagesAdapter.getItemCount() - 1);


					if (!TextUtils.isEmpty(MessagesActivity.this.groupId)) {
						MessageDispatcher.getInstance().sendToGroup(MessagesActivity.this.groupId, message, message.getSentDate());
					} else {
						MessageDispatcher.getInstance().sendToFriend(MessagesActivity.this.friendshipId, message, message.getSentDate());
					}
				}

				MessagesActivity.this.uploadPendingAttachments();

				MessagesActivity.this.messageInput.setText("");



			}
		});
		this.messageInput.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public final boolean onLongClick(View v) {
				return false;
			}
		});
		this.messageInput.setOnFocusChangeListener(this);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				MessagesActivity.this.finish();
			}
		});


		this.messageInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {

				if(!s.toString().isEmpty())
				{
					if(!sendButton.isSelected()) {
						sendButton.setSelected(true);
					}

				}
				else
				{
					sendButton.setVisibility(View.VISIBLE);
					sendButton.setSelected(false);
				}

				String editableText = s.toString();
				String camPath = null;
				String camPathWithCodes = null;
				boolean isVideo = false;

				// A pasted attachment path is wrapped in control-character markers (video or image)
				if (editableText.contains("\u0001\u0002") && editableText.contains("\u0002\u0001")) {

					camPath = editableText.substring(editableText.indexOf("\u0001\u0002")+2, editableText.indexOf("\u0002\u0001"));
					camPathWithCodes = editableText.substring(editableText.indexOf("\u0001\u0002"), editableText.indexOf("\u0002\u0001")+2);
					isVideo = true;

				}else if(editableText.contains("\u0003\u0004") && editableText.contains("\u0004\u0003")){

					camPath = editableText.substring(editableText.indexOf("\u0003\u0004")+2, editableText.indexOf("\u0004\u0003"));
					camPathWithCodes = editableText.substring(editableText.indexOf("\u0003\u0004"), editableText.indexOf("\u0004\u0003")+2);
					isVideo = false;

				}

				if(!TextUtils.isEmpty(camPath)) {
					File pastedFile = new File(camPath);
					if (pastedFile.exists() && MessagesActivity.isInMediaFolder(pastedFile)) {
						if (isVideo) {
							MessagesActivity.this.addAttachment(camPath, AttachmentType.VIDEO);
						} else {
							MessagesActivity.this.addAttachment(camPath, AttachmentType.PICTURE);
						}
						String text = editableText.replace(camPathWithCodes, "");
						MessagesActivity.this.messageInput.setText(text);
						MessagesActivity.this.messageInput.setSelection(text.length());
					}
				}

				}
		});
		this.userProfileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				String userID = ImageUtils.getFriendUser(DatabaseManager.currentInstance().getFriend(MessagesActivity.this.friendshipId)).getUserID();
				MediaHelper.openUserDetail(MessagesActivity.this, userID, false);
			}
		});
		this.presenceListener = new StatusCallback() {
			@Override
			public final void onUpdate() {
				if (MessagesActivity.this.otherUser.getStatus() != null && !MessagesActivity.this.otherUser.getStatus().equals("offline")) {
					MessagesActivity.this.userProfileImage.setBorderColorResource(R.color.save_change_dark);
				} else {

					MessagesActivity.this.userProfileImage.setBorderColorResource(R.color.colorAccent);
				}

			}
		};
		this.groupPopupWindow = (RelativeLayout) this.findViewById(R.id.group_popup_window);
		this.editGroupLayout = (RelativeLayout) this.findViewById(R.id.edit_group);
		this.navigationLayout = (RelativeLayout) this.findViewById(R.id.navigation);
		this.groupImage = (CircleImageView) this.findViewById(R.id.img_group_image);
		this.groupMembersNamesText = (TextView) this.findViewById(R.id.txt_group_members_names);
		this.groupMembersCountText = (TextView) this.findViewById(R.id.txt_group_members_count);
		this.groupMessagesCountText = (TextView) this.findViewById(R.id.txt_group_messages_count);
		this.groupMediaCountText = (TextView) this.findViewById(R.id.txt_group_medias_count);

		this.navigationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (!TextUtils.isEmpty(MessagesActivity.this.groupId)) {
					MessagesActivity.this.popupVisible = !MessagesActivity.this.popupVisible;
					if (MessagesActivity.this.popupVisible) {
						MessagesActivity.this.groupPopupWindow.setVisibility(View.VISIBLE);
					} else {
						MessagesActivity.this.groupPopupWindow.setVisibility(View.GONE);
					}

				}
			}
		});

		if (!TextUtils.isEmpty(this.friendshipId) && DatabaseManager.currentInstance() != null) {
			Friend friend = DatabaseManager.currentInstance().getFriend(this.friendshipId);
			this.conversation = friend;

			if (friend != null) {
				this.userProfileImage.setVisibility(View.VISIBLE);
				this.loadFriendMessages(friend);
				this.otherUser = ImageUtils.getFriendUser(friend);

				if (this.otherUser != null) {
					this.userNameText.setText(this.otherUser.getName().getFirst() + " " + this.otherUser.getName().getLast());

					if (this.otherUser.getStatus() != null && !this.otherUser.getStatus().equals("offline")) {
						if (this.otherUser.getStatus().equals("online")) {
							this.userProfileImage.setBorderColorResource(R.color.save_change_dark);
						}
					} else {
						this.userProfileImage.setBorderColorResource(R.color.colorAccent);
					}

					if (this.otherUser.getImages() != null && this.otherUser.getImages().getProfile() != null) {
						String profileImageUrl = ImageUtils.getProfileImageUrl(this.otherUser);
						if (!TextUtils.isEmpty(profileImageUrl)) {
							ImageLoader.getInstance().displayImage(profileImageUrl, this.userProfileImage, ImageUtils.getDisplayOptions());
						}
					}
				}
			}

			MessageDispatcher dispatcher = MessageDispatcher.getInstance();
			String conversationId = this.friendshipId;
			MessageEventListener listener = this.friendMessageListener;
			dispatcher.friendListeners.put(conversationId, listener);
			if (friend != null && friend.getUnread() > 0) {
				MessageDispatcher.getInstance();
				MessageDispatcher.updateFriendUnread(friend, -1);
			}

			this.otherUser = ImageUtils.getFriendUser(friend);

		} else {
			if (!TextUtils.isEmpty(this.groupId)) {
				this.bindGroupHeader(this.groupId);
				this.loadGroupMessages(this.groupId);
				Group group = DatabaseManager.currentInstance().getGroup(this.groupId);
				this.conversation = group;
				if (group != null && group.getUnread() > 0) {
					MessageDispatcher.getInstance();
					MessageDispatcher.updateGroupUnread(group, -1);
				}

				MessageDispatcher dispatcher = MessageDispatcher.getInstance();
				String conversationId = this.groupId;
				GroupEventListener listener = this.groupMessageListener;
				dispatcher.groupListeners.put(conversationId, listener);
			}
		}

		if (this.otherUser != null) {
			CallbackRegistry.getInstance().register(this.otherUser.getUserID(), this.presenceListener);
		}

		if (this.conversation != null) {
			this.conversation.addChangeListener(this.realmChangeListener);
		}


	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.inputPanel.setVisibility(View.GONE);
			this.callTab.setSelected(false);
			this.chatTab.setSelected(false);
		}
	}

	private void loadGroupMessages(String groupId) {

		Group group2 = DatabaseManager.currentInstance().findGroup(groupId);

		Iterator messageItr = (group2.getMessages()).iterator();

		while (messageItr.hasNext()) {
			Message message = (Message) messageItr.next();
			Iterator localMesageItr = message.getContent().iterator();
			while (localMesageItr.hasNext()) {
				MessageContent localmessagecontent = (MessageContent) localMesageItr.next();
				MessageItem item = this.createMessageItem(message, localmessagecontent, null);
				populateItem(message, localmessagecontent, item);
				this.messageItems.add(item);
			}
		}
		this.messagesAdapter.setMessages(this.messageItems);
		if (this.messagesAdapter.getItemCount() > 1) {
			this.messagesRecyclerView.scrollToPosition(this.messagesAdapter.getItemCount() - 1);
		}
	}

	private void loadFriendMessages(Friend conversation) {
		Iterator messageItr = conversation.getMessages().iterator();

		while (messageItr.hasNext()) {
			Message message = (Message) messageItr.next();
			Iterator localMesageItr = message.getContent().iterator();
			while (localMesageItr.hasNext()) {

				MessageContent localmessagecontent = (MessageContent) localMesageItr.next();
				MessageItem item = this.createMessageItem(message, localmessagecontent, null);
				populateItem(message, localmessagecontent, item);

				this.messageItems.add(item);
			}
		}

		this.messagesAdapter.setMessages(this.messageItems);

		if (this.messagesAdapter.getItemCount() > 1) {
			this.messagesRecyclerView.scrollToPosition(this.messagesAdapter.getItemCount() - 1);
		}
	}

	private void addAttachment(String filePath, AttachmentType type) {

		if(!this.sendButton.isSelected()) {
			this.sendButton.setSelected(true);
		}
		if (!TextUtils.isEmpty(filePath)  ) {
			if (this.attachmentContainer.getVisibility() != View.VISIBLE) {
				this.attachmentContainer.setVisibility(View.VISIBLE);
			}

			uploadManager.service = this.boundService;

			UploadTask task = new UploadTask();
				   task.localPath = filePath;
				   task.flagged = true;
				   task.attachmentType = type;
				   if (!TextUtils.isEmpty(this.groupId)) {
					   task.isUpdate = true;
					   task.conversationId = this.groupId;
				   } else {
					   task.isUpdate = false;
					   task.conversationId = this.friendshipId;
				   }


			   UploadManager uploadManager = this.uploadManager;
			   String uuid = S3Uploader.computeSha256(new File(task.localPath));
							  String key = null;

			   switch (task.attachmentType) {
				   case VIDEO:
					   key = "attachments/video/" + uuid + ".mp4";
					   break;
				   case PICTURE:
					   key = "attachments/image/" + uuid + ".jpg";
					   break;
				   case PDF:
					   key = "attachments/pdf/" + uuid + ".pdf";
					   break;
				   default:
					   break;
			   }

							  if (key != null) {
								  task.messageKey = key;
								  ImageUtils.copyAttachment(RingApplication.getInstance(), task.localPath, task.attachmentType, uuid);
								  uploadManager.tasksByKey.put(task.uploadId, task);
								  uploadManager.tasks.add(task);

								  int attachCount = uploadManager.tasks.size();

								  int position = (attachCount > 0) ? uploadManager.tasks.size() - 1 : -1;


								  if (uploadManager.listener != null) {

									  uploadManager.listener.onPositionSelected(position);
								  }
				  }

			}
	}


	private static boolean isInMediaFolder(File file) {
		try {
			String base = new File(ImageUtils.basePath == null ? "" : ImageUtils.basePath).getCanonicalPath();
			String path = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	static boolean isAtBottom(RecyclerView.Adapter adapter, LinearLayoutManager layoutManager) {
		int lastPosition = -1;
		boolean atBottom = false;
		if (adapter.getItemCount() > 0) {
			int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
			lastPosition = adapter.getItemCount() - 1;
			if (lastVisible == lastPosition){
				atBottom = true;
			}
		}
		return atBottom;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(this.uploadManager!= null && this.uploadManager.tasks != null && this.uploadManager.tasks.size() > 0){
			this.uploadManager.tasks.clear();
		}

		if (!TextUtils.isEmpty(this.friendshipId)) {
			MessageDispatcher dispatcher = MessageDispatcher.getInstance();
			String conversationId = this.friendshipId;
			MessageEventListener current = this.friendMessageListener;

			if (dispatcher.friendListeners.containsKey(conversationId) && dispatcher.friendListeners.get(conversationId).equals(current)) {
				dispatcher.friendListeners.remove(conversationId);
			}

		}else if (!TextUtils.isEmpty(this.groupId)) {
			MessageDispatcher current = MessageDispatcher.getInstance();
			String currentId = this.groupId;
			GroupEventListener listener = this.groupMessageListener;

			if (current.groupListeners.containsKey(currentId) && current.groupListeners.get(currentId).equals(listener)) {
				current.groupListeners.remove(currentId);
			}

		}

		if (this.otherUser != null) {
			CallbackRegistry.getInstance().unregister(this.otherUser.getUserID(), this.presenceListener);
		}

		if (this.conversation != null) {
			this.conversation.removeChangeListener(this.realmChangeListener);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		this.popupVisible = false;
		this.groupPopupWindow.setVisibility(View.GONE);
	}

	@Override
	protected void onPostResume() {

		super.onPostResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.bindGroupHeader(this.groupId);
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.serviceBindRequested = this.bindService(new Intent(this, HttpBoundService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		if (this.serviceBindRequested) {
			this.unbindService(this.serviceConnection);
			this.serviceBindRequested = false;
			this.serviceBound = false;
		}

		super.onStop();
	}

}
