/*
 * Uploads a file on a background thread and reports the outcome through a DataBackHander. run
 * writes the file bytes, then any extra parameter string, into the connection body, and only then
 * reads the response code. A 200 response is parsed into JSON: flag "1" becomes message code 200,
 * while any other flag, an empty result, a non-200 status or an IOException becomes code 100. Each
 * message carries a DataModel with the type and JSON, and the handler turns the code into a
 * listener call on its own thread.
 */
package com.alvelix.happylife.api.uploadfile;

import android.content.Context;
import android.os.Message;

import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.DataModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.HttpUtil;
import com.alvelix.happylife.utils.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 上传文件并处理返回数据
 */
public class HttpThread extends Thread {

	Context context;

	boolean isLoading;

	private String fileUrl;
	private String link;
	private String parmas;
	DataBackHander hander;
	GetDataListener listener;
	String type;

	public HttpThread(Context context, String fileUrl, String link,
			DataBackHander hander, GetDataListener listener,String type) {
		this.context = context;
		this.fileUrl = fileUrl;
		this.link = link;
		this.listener = listener;
		this.isLoading = false;
		this.type = type;
		this.hander = hander;

	}

	public HttpThread(Context context, String fileUrl, String link,
			String parmas, DataBackHander hander, GetDataListener listener,String type, boolean isLoading) {
		this.context = context;
		this.fileUrl = fileUrl;
		this.link = link;
		this.listener = listener;
		this.isLoading = isLoading;
		this.type = type;
		this.hander = hander;
		this.parmas = parmas;
	}

	// 执行在子线程中
	@Override
	public void run() {

		super.run();

		HttpURLConnection conn = HttpUtil.getHttpURLConnection(link);

		try {

			if (isLoading) {

 			}
			OutputStream os = conn.getOutputStream();
			// The file's bytes go first and parmas, when present, is appended right after them,
			// with no separator written here.
			byte[] data = StreamUtil.getFileByteSteam(fileUrl);
			os.write(data);

			if (AllUtil.matchString(parmas)) {
				os.write(parmas.getBytes());
			}

			// Flushing and closing finishes the body before getResponseCode, which is the call
			// that waits for the server's answer.
			os.flush();
			os.close();
			// 获取服务器返回的资源
			int responseCode = conn.getResponseCode();
			// Any status other than 200 is reported as failure code 100 with an empty JSONObject.
			if (responseCode == HttpURLConnection.HTTP_OK) {

				InputStream is = conn.getInputStream();
				JSONObject result = StreamUtil.getResultData(is);
				Message msg = new Message();
				 
				DataModel model = new DataModel();
				model.setType(type);
				
 
				model.setJson(result);
				msg.obj = model;
				if (AllUtil.isNotNull(result)) {
					AllUtil.printMsg("上传图片返回==" +result.toString());

					// Only the flag value "1" counts as success; for example, flag 0 gives code
					// 100 and still attaches the parsed JSON for the listener.
					if (AllUtil.getJsonValue(result, "flag").equals("1")) {
						msg.what = 200;

					} else {
						msg.what = 100;
					}

				} else {
					if (isLoading) {

					}

					AllUtil.printMsg("上传图片返回==" + "返回数据是空的null");

					// Replaced with an empty object so the listener gets a non-null JSON from this
					// branch.
					model.setJson(new JSONObject());
					msg.what = 100;

				}
				hander.sendMessage(msg);

			} else {
				sendFailure();
			}

			if (isLoading) {

			}

		} catch (IOException e) {
			e.printStackTrace();

			if (isLoading) {

			}

			sendFailure();
			AllUtil.printMsg("====IOException===");

		} finally {
			// Runs on every path through the try, including after an IOException.
			conn.disconnect();
		}
	}

	/** Tells the handler the upload failed: code 100 with an empty JSONObject. */
	private void sendFailure() {
		Message msg = new Message();
		DataModel model = new DataModel();
		model.setType(type);
		model.setJson(new JSONObject());
		msg.obj = model;
		msg.what = 100;
		hander.sendMessage(msg);
	}

	/**
	 * Copies the whole stream into a byte array in 4096-byte chunks until read returns -1; the
	 * stream is not closed here.
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] temp = new byte[4096];
		int len = 0;
		while ((len = in.read(temp)) != -1) {
			out.write(temp, 0, len);
		}
		return out.toByteArray();
	}

	/**
	 * 将字节数组转换为int类型的数据
	 * 
	 * @param b
	 *            字节数组
	 * @return 生成的int数据
	 */
	public static int toInt(byte[] b) {
		// Bytes are read little-endian, with b[0] as the lowest byte, so {0x01, 0x02} gives 1 + (2
		// << 8) = 513, and an empty array gives 0. Masking with 0xff stops negative bytes from
		// sign-extending.
		int res = 0;
		for (int i = 0; i < b.length; i++) {
			res += (b[i] & 0xff) << (i * 8);
		}
		return res;
	}

}
