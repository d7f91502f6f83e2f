/*
 * Downloads one file per intent on the IntentService worker thread, writes it into a caller-given
 * folder, and reports progress through a ResultReceiver and a notification. onHandleIntent reads
 * the URL, folder, name and extension from the extras and sets the notification fields that
 * updateNotification later reuses. It rejects a target path that escapes the folder, then copies
 * the stream in 1 KB chunks. The receiver gets result code 0 with percentages, 2 with -1 on an
 * IOException, or 1 with 100 and the full path on success, and a finished file is also registered
 * with DownloadManager.
 */
package mobi.ixtevan.touch;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService
{
	public DownloadService()
	{
		super("DownloadService");
	}

	Handler handler  = new Handler();

	String notificationKey;

	NotificationManager notificationManager;

	NotificationCompat.Builder notificationBuilder;
	String notificationDescription;
	String notificationTitle;


	private File outputFile;




	/**
	 * Registers the finished file in the system download list, with media scanning allowed and no
	 * extra notification; nothing happens if that service is unavailable.
	 */
	public void addToDownloads(File file)
	{
		DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		if (dm != null)
		{
			dm.addCompletedDownload(file.getName(), file.getName(), true, getMimeType(file), file.getAbsolutePath(), file.length(), false);
		}
	}


	/**
	 * Both paths are canonicalized, so ".." segments and symbolic links are resolved before
	 * comparing.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String folderPath = folder.getCanonicalPath();
		// The trailing separator keeps a sibling path such as /dl2/a from passing for the folder
		// /dl.
		if (!folderPath.endsWith(File.separator))
		{
			folderPath = folderPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}


	public String getMimeType(File file)
	{
		Uri uri = Uri.fromFile(file);
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

		MimeTypeMap mime = MimeTypeMap.getSingleton();
		type = mime.getMimeTypeFromExtension(extension);
		if (type == null || type.isEmpty())
		{
			type = "application/*";
		}
		return type;
	}


	/**
	 * State 0 marks the notification ongoing during the download, 1 and 2 end it as done or
	 * failed, and any other value does nothing. Each call reuses the id from notificationKey and
	 * replaces the same notification, so onHandleIntent must have set these fields first.
	 */
	public void updateNotification(int state)
	{
		if (state == 1)
		{
			notificationBuilder.setContentInfo(getString(2131886315));
			notificationBuilder.setOngoing(false);
			notificationManager.notify(notificationKey.hashCode(), notificationBuilder.build());
		}
		else if (state == 0)
		{
			notificationBuilder.setOngoing(true);
			notificationBuilder.setContentInfo(getString(2131886316));
			notificationManager.notify(notificationKey.hashCode(), notificationBuilder.build());
		}
		else if (state == 2)
		{
			notificationBuilder.setOngoing(false);
			notificationBuilder.setContentInfo(getString(2131886377));
			notificationManager.notify(notificationKey.hashCode(), notificationBuilder.build());
		}
	}


	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent data)
	{
		final String urlToDownload = data.getStringExtra("url");
		final String downloadPath = data.getStringExtra("download_path");
		final String outputFileName = data.getStringExtra("file_name");
		final String fileExtension = data.getStringExtra("file_extension");
		notificationDescription = data.getStringExtra("notification_description");
		notificationTitle = data.getStringExtra("notification_title");

		// The timestamp keeps notification ids distinct when the same file name is downloaded
		// twice.
		notificationKey = "downloading_" + outputFileName + System.currentTimeMillis();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


		notificationBuilder = new NotificationCompat.Builder(this);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), 2131231177);

		notificationBuilder.setContentTitle(notificationTitle).setContentText(notificationDescription).setLargeIcon(bm).setVibrate(new long[]{0L}).setAutoCancel(false).setStyle(new NotificationCompat.BigTextStyle().bigText(notificationDescription)).setSmallIcon(2131231467);

		notificationManager.notify(notificationKey.hashCode(), notificationBuilder.build());

		final ResultReceiver receiver = data.getParcelableExtra("receiver");

		try
		{
			outputFile = new File(downloadPath, outputFileName + "." + fileExtension);
			// A name like ../x resolves outside the folder and fails here, taking the error path
			// before any network access.
			if (!isInsideFolder(new File(downloadPath, "."), outputFile))
			{
				throw new IOException("Invalid file name");
			}

			URL url = new URL(urlToDownload);
			URLConnection connection = url.openConnection();
			connection.connect();
			// this will be useful so that you can show a typical 0-100% progress bar
			int fileLength = connection.getContentLength();

			// The notification switches to its ongoing state only after the connection succeeds.
			updateNotification(0);

			// download the file
			InputStream input = new BufferedInputStream(connection.getInputStream());
			try
			{
				OutputStream output = new FileOutputStream(outputFile);
				try
				{
					byte data1[] = new byte[1024];
					long total = 0;
					int count;
					while ((count = input.read(data1)) != -1)
					{
						total += count;
						// When the server sends no length, getContentLength gives -1 and no
						// progress is reported until the final result.
						if (fileLength > 0)
						{
							Bundle resultData = new Bundle();
							// total is a long, so the product cannot overflow; 512 bytes out of
							// 2048 reports 25.
							resultData.putInt("progress", (int) (total * 100 / fileLength));
							receiver.send(0, resultData);
						}
						output.write(data1, 0, count);
					}

					output.flush();
				}
				finally
				{
					// closing streams
					output.close();
				}
			}
			finally
			{
				// The nested finally blocks close the output before the input, even when a read or
				// write throws.
				input.close();
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
			Bundle resultData = new Bundle();
			resultData.putInt("progress", -1);
			receiver.send(2, resultData);
			updateNotification(2);
			return;
		}
		// Reached only when no IOException occurred; the notification is updated before the
		// receiver hears of success.
		updateNotification(1);
		{
			Bundle resultData = new Bundle();
			resultData.putInt("progress", 100);
			resultData.putString("full_path", outputFile.getAbsolutePath());
			receiver.send(1, resultData);

			addToDownloads(outputFile);
		}


	}



}
