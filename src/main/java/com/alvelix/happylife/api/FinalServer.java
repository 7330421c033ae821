/*
 * Sends one HTTP request through a FinalHttp client, turns the string response into a JSONObject
 * and hands it to a GetDataListener, tagged with a caller-chosen type string. The GET constructor
 * and the POST constructor each start their request at once; the no-argument constructor followed
 * by finalServer does the same POST on an existing instance. The type and listener live in fields
 * that the anonymous callbacks read when the response arrives, so the type decides how the body is
 * parsed and which listener method is called. Success goes to dataSuccess; transport failures,
 * parse errors, a flag other than 1 and, for POST, an empty body go to getNoData.
 */
package com.alvelix.happylife.api;

import android.content.Context;

import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.utils.AllUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用FinalHttp请求接口数据 功能
 */
public class FinalServer {

	/**
	 * One client per instance; every request from this instance goes through it, and the header
	 * and charset are set on it again before each call.
	 */
	private FinalHttp finalHttp = new FinalHttp();
	private GetDataListener listener;
	/**
	 * Read by the callbacks when the response arrives, not when the request starts, so calling
	 * finalServer again before an earlier POST answers makes that answer be reported with the
	 * newer type and listener.
	 */
	private String type;
	private boolean isloading;

	/**
	 * Leaves type and listener unset; call finalServer afterwards to issue a request.
	 */
	public FinalServer() {

	}

	/**
	 * 
	 * @param mActivity
	 * @param path
	 *            接口地址
	 * @param type
	 *            接口类型
	 * @param listener
	 *            监听回调
	 */
	public FinalServer(Context mActivity, String path, String type,
			GetDataListener listener) {
		// The fields are set before the request starts because the callbacks read them.
		this.type = type;
		this.listener = listener;
		afinalGet(path);
	}

	/**
	 * 
	 * @param mActivity
	 * @param path
	 *            接口地址
	 * @param params
	 *            接口参数
	 * @param type
	 *            接口类型
	 */
	public FinalServer(Context mActivity, String path,
			AjaxParams params, String type, GetDataListener listener) {

		this.type = type;
		this.listener = listener;
		afinalPost(path, params);
	}

	/**
	 * POSTs on an instance that already exists, overwriting the type and listener that any pending
	 * callbacks will use.
	 */
	public void finalServer(Context mActivity, String path, AjaxParams params,
			String type, GetDataListener listener) {
		this.type = type;

		this.listener = listener;
		afinalPost(path, params);
	}

	public void afinalPost(String path, AjaxParams params) {

		finalHttp.addHeader("Accept", "application/json; charset=utf-8");

		finalHttp.configCharset("utf-8");

		finalHttp.post(path, params, new AjaxCallBack<String>() {

			@Override
			public boolean isProgress() {
				return super.isProgress();
			}

			@Override
			public void onStart() {
				super.onStart();

			}

			// Transport failures reach the listener with a null JSON, while the GET path passes an
			// empty JSONObject instead.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				if (listener != null) {
					listener.getNoData(null, type);
					AllUtil.printMsg("onFailure--" + type +  "-----" +  t);

				}

			}

			@Override
			public void onSuccess(String result) {

				AllUtil.printMsg(type + "====" + result);

				super.onSuccess(result);
				if (result != null) {
					// matchString decides whether the body counts as present; when it does not,
					// the listener gets getNoData with null, the same as for a null body.
					if (AllUtil.matchString(result)) {
						try {

							// Responses of type head are not JSON: the raw body is wrapped as an
							// img field, so a body abc.jpg becomes {"img":"abc.jpg"}. A body that
							// contains a double quote breaks this JSON and ends up in the catch
							// below.
							if (type.equals("head")) {
								StringBuffer sb = new StringBuffer();
								sb.append("{");
								sb.append("\"" + "img" + "\"" + ":" + "\""
										+ result + "\"");
								sb.append("}");
								JSONObject json = new JSONObject(sb.toString());
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}

								// Returning here skips the generic parse of the raw body, which
								// would fail for a non-JSON head response.
								return;
							}
							// Every other type must be a JSON object. A parse failure is
							// logged and reported to the listener through getNoData.
							JSONObject json = new JSONObject(result);
							// These six types go to dataSuccess as parsed, whatever flag they
							// carry.
							if (AllUtil.isNotNull(type)
									&& type.equals("publish")) {
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}
							} else if (AllUtil.isNotNull(type)
									&& type.equals("wxlogin")) {
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}
							} else if (AllUtil.isNotNull(type)
									&& type.equals("wxUser")) {
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}

							} else if (AllUtil.isNotNull(type)
									&& type.equals("getopenid")) {
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}

							} else if (AllUtil.isNotNull(type)
									&& type.equals("isNeedMsgCode")) {
			
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}
							} else if (AllUtil.isNotNull(type)
									&& type.equals("isNeedImageCode")) {
								
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}
								
							} else if (json.has("flag") ) {

								// Other types are judged by flag: 1 means success, any other value
								// sends the parsed JSON to getNoData, and a response without a
								// flag leads to no listener call at all.
								int flag = json.getInt("flag");
								if (flag != 1) {
									listener.getNoData(json, type);// 调用监听

								} else {
									if (listener != null) {
										listener.dataSuccess(json, type);// 调用监听

									} else {
										AllUtil .printMsg("监听是空的！！！！");
									}
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
							 
							AllUtil.printMsg("返回数据===json解析异常"+  e.toString());
							if (listener != null) {
								listener.getNoData(null, type);
							}

						}

					} else {
						AllUtil.printMsg("返回数据空数据");
						if (listener != null) {
							listener.getNoData(null, type);
						}

					}
				} else {
					AllUtil.printMsg("返回数据空数据");
					if (listener != null) {
						listener.getNoData(null, type);
					}

				}

			}
		});

	}

	/**
	 * Works like afinalPost with three differences: isNeedMsgCode and isNeedImageCode are not
	 * special-cased and so go through the flag check, failures pass an empty JSONObject, and a
	 * null or unmatched body leads to no listener call.
	 */
	private void afinalGet(String path) {

		finalHttp.addHeader("Accept", "application/json; charset=utf-8");

		finalHttp.configCharset("utf-8");

		
		finalHttp.get(path,  new AjaxCallBack<String>() {

			@Override
			public boolean isProgress() {
				return super.isProgress();
			}

			@Override
			public void onStart() {
				super.onStart();
				if (isloading) {

 				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				if (listener != null) {
 					listener.getNoData(new JSONObject(), type);
					AllUtil.printMsg("" + t);

				}

			}

			@Override
			public void onSuccess(String result) {

				super.onSuccess(result);
				
				// The body is logged unless matchString(type) holds and the type is finalLogin, so
				// finalLogin responses stay out of the log.
				if(!AllUtil.matchString(type) || !type.equals("finalLogin")){
					
					AllUtil.printMsg(AllUtil.getSelfValue(type)+"==succ=="+result);
				}

				if (result != null) {
					if (AllUtil.matchString(result)) {
						try {

							// The same img wrapping as on the POST path; for example, a body x.png
							// becomes {"img":"x.png"}.
							if (type.equals("head")) {
								StringBuffer sb = new StringBuffer();
								sb.append("{");
								sb.append("\"" + "img" + "\"" + ":" + "\""
										+ result + "\"");
								sb.append("}");
								JSONObject json = new JSONObject(sb.toString());
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}

								return;
							}
							JSONObject json = new JSONObject(result);
							if (AllUtil.isNotNull(type)
									&& type.equals("publish")) {
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}
							} else if (AllUtil.isNotNull(type)
									&& type.equals("wxlogin")) {
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}
							} else if (AllUtil.isNotNull(type)
									&& type.equals("wxUser")) {
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}

							} else if (AllUtil.isNotNull(type)
									&& type.equals("getopenid")) {
								if (listener != null) {
									listener.dataSuccess(json, type);// 调用监听

								}

							} else if (json.has("flag") ) {

								// A flag of 1 means success, any other value goes to getNoData
								// with the parsed JSON, and a response with no flag gets no
								// callback.
								int flag = json.getInt("flag");
								if (flag != 1) {
									listener.getNoData(json, type);// 调用监听

								} else {
									if (listener != null) {
										listener.dataSuccess(json, type);// 调用监听

									} else {
										AllUtil .printMsg("监听是空的！！！！");
									}
								}

							}

						} catch (JSONException e) {
							// A parse error here is printed and reported to the listener.
							e.printStackTrace();
							if (listener != null) {
								listener.getNoData(new JSONObject(), type);
							}
 
						}

					}
				}
			}

		});

	}

 

}
