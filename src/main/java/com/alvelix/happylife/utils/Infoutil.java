/*
 * Stores app settings, account and session values, locations and an OAuth2 token in one private
 * SharedPreferences file, through pairs of save and get methods that share a key string. The
 * constructor opens the file and a single Editor; each save method puts its value and calls
 * commit(), so the write finishes before the method returns. Getters return a default when a key
 * was never written: an empty string for text, 0 for ints and false for booleans, with sound
 * defaulting to true. Location values are kept as JSON text and parsed with Gson on read.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.alvelix.happylife.model.BaiduLocationModel;

public class Infoutil {

	private SharedPreferences shared;
	/**
	 * Single Editor shared by every save method; each method commits right after its puts, so no
	 * write is left pending between calls.
	 */
	private SharedPreferences.Editor editor;
	
    private Context context;
	
	// 登录返回的对象相关的id
	private final static String KEY_UID = "uid";
	// Token字段，用户后续进行微博API调用
	private final static String KEY_ACCESS_TOKEN = "access_token";
	// Token字段，用户刷新AccessToken
	private final static String KEY_REFRESH_TOKEN = "refresh_token";
	// AccessToken有效期
	private final static String KEY_EXPIRES_IN = "expires_in";

	public Infoutil(Context context) {
	
		// The context must be set before initSharedPreference runs, since that method reads it; a
		// null context fails there.
		this.context=context;
		initSharedPreference();

	}

	private void initSharedPreference() {

		// Every instance opens the same app-private file by name, so values saved through one
		// Infoutil are visible to all others in the app.
		shared = context.getSharedPreferences("temp",Context.MODE_PRIVATE);
		editor = shared.edit();

	}
	
	//存储首次进入的数据
		public void saveFirst(){
			
			// Sets the value that isFirst reads to 1; nothing in this class sets it back to 0.
			editor.putInt("first", 1);
			editor.commit();
			
		}
		
		//获取判断是否首次进入数据
		public int isFirst(){
			
			// Returns 0 until saveFirst has run, then 1.
			return shared.getInt("first", 0);
			
		}
		
		
		
		
		public BaiduLocationModel getBaiduLocation(){
			

			// An empty string stands for never saved, in which case the method returns null
			// instead of parsing.
			String str=shared.getString("BAIDU_LOCATION", "");
			
			if(!str.equals("")){
				
				Gson gson=new Gson();
				
				// Parses the stored JSON into a BaiduLocationModel with a fresh Gson each call;
				// text that is not valid JSON makes Gson throw.
				return gson.fromJson(str, BaiduLocationModel.class);
				
				
			}
			
			return null;
			
		}
		
		
		public void saveBaiduLocation(String json){
			
			AllUtil.printMsg("存储定位信息=="+AllUtil.getSelfValue(json));
			
			// The JSON text is stored as given, unparsed; getBaiduLocation parses it on read.
			editor.putString("BAIDU_LOCATION", json);
			editor.commit();
			
		}
		
		public BaiduLocationModel getSelectLocation(){
			

			// Same read pattern as getBaiduLocation but from its own key, so the selected location
			// and the BAIDU_LOCATION value never overwrite each other.
			String str=shared.getString("SELECT_LOCATION", "");
			
			if(!str.equals("")){
				
				Gson gson=new Gson();
				
				return gson.fromJson(str, BaiduLocationModel.class);
				
				
			}
			
			return null;
			
		}
		
		
		public void saveSelectLocation(String json){
			
			AllUtil.printMsg("存储选择定位信息=="+AllUtil.getSelfValue(json));
			
			editor.putString("SELECT_LOCATION", json);
			editor.commit();
			
		}
		
		public void saveDefalutAddress(String json){
			
			
			AllUtil.printMsg("存储默认地址信息=="+AllUtil.getSelfValue(json));
			editor.putString("DEFALUT_ADDRESS", json);
			editor.commit();
			
		}
		
		
		
		//是否通过省市区搜索
		public int getSearchType(){
			
			// Returns 0 when saveSearchType has never been called.
			return shared.getInt("saerchType", 0);
			
		}
		
		
		//是否通过省市区搜索
		public void saveSearchType(int saerchType){
			
			editor.putInt("saerchType", saerchType);
			editor.commit();
			
		}
	
	//获取微信昵称的用户昵称数据
	public String getWXNickname() {
		
		return shared.getString("wxnick", "");
		
	}
	
	
	//存储微信昵称的用户昵称数据
		public void saveWXNickname(String nick){
			
			editor.putString("wxnick",nick);
			editor.commit();
			
		}
		
		
		//获取用户昵称数据
		public String getNickname() {
			
			return shared.getString("nick", "");
			
		}
		
		
		//存储用户昵称数据
		public void saveNickname(String nick){
			
			editor.putString("nick",nick);
			editor.commit();
			
		}
		
		
		public void isSavePw(boolean is){
			
			// Flag under key isSavePw, read by getSavePw; it is separate from the remenberPw flag
			// used by saveIsRememberPw and isRememberPw.
			editor.putBoolean("isSavePw", is);
			editor.commit();
			
			
		}
		
		public Boolean getSavePw(){
			
			// Autoboxed from a primitive, so the result is never null; false when unset.
			return shared.getBoolean("isSavePw", false);
		}
	
	//获取微信的用户openID数据
		public String getWXopenid() {
			
			return shared.getString("openid", "");
			
		}
		
		
		//存储微信的用户openID数据
			public void saveWXopenid(String openid){
				
				editor.putString("openid",openid);
				editor.commit();
				
			}
			
			

	//获取微信的用户UnionID数据
	public String getWXUnionID() {
		
		return shared.getString("unionID", "");
		
	}
	
	
	//存储微信的用户UnionID数据
		public void saveWXUnionID(String openid){
			
			// The argument named openid is stored under unionID, the key getWXUnionID reads.
			editor.putString("unionID",openid);
			editor.commit();
			
		}
		

		//获取用户headUrl
		public String getheadUrl() {
			
			return shared.getString("headUrl", "");
			
		}
		
		
		//存储用户headUrl
			public void saveheadUrl(String headUrl){
				
				editor.putString("headUrl", headUrl);
				editor.commit();
				
			}
			
			
			//获取卖家状态
			public boolean getSellerState(){
				
				return shared.getBoolean("isSell", false);
				
				
			}
			
			
			
			//存储卖家状态
			public void saveSellerState(boolean isSell){
				
				editor.putBoolean("isSell", isSell);
				editor.commit();
				
				
			}
			
			
			
		
		//获取aukey
				public String getAukey(){
					
					return shared.getString("Aukey", "");
					
					
				}
				
				
				
				//存储aukey
				public void saveAukey(String Aukey){
					
					editor.putString("Aukey", Aukey);
					editor.commit();
					
					
				}
		
		
		
	
	// 获取用户是否登录
	public Boolean isLogin() {
		
		// Never null; false until saveLogin(true) has run.
		return shared.getBoolean("isLogin", false);
		
	}

	// 存储登录
	public void saveLogin(boolean isLogin) {

		editor.putBoolean("isLogin", isLogin);
		editor.commit();

	}
	
	// 获取用户id
	public String getUserId() {
		
		return shared.getString("UserId", "");
		
	}
	
	
	// 存储用户id
	public void saveUserId(String id){
		
		
		editor.putString("UserId", id);
		editor.commit();
		
		
	}
	
	
	// 获取用户账号
	public String getUserAccount() {
		
		return shared.getString("UserAccount", "");
		
	}
	
	
	// 存储用户账号
	public void saveUserAccount(String userName){
		
		
		editor.putString("UserAccount", userName);
		editor.commit();
		
		
	}
	
	// 获取用户密码
		public String getUserPassword() {
			
			return shared.getString("Password", "");
			
		}

		
		// 存储用户密码
		public void saveUserPassword(String password){
			
			
			editor.putString("Password", password);
			editor.commit();
			
			
		}
		
		// 存储是否记住密码
		public void saveIsRememberPw(boolean isRemenberPw){
			
			
			editor.putBoolean("remenberPw", isRemenberPw);
			editor.commit();
			
			
		}
		
		// 获取是否记住密码
		public boolean isRememberPw() {
			
			return shared.getBoolean("remenberPw", false);
			
		}
		
	

	/**
	 * 保存 Token 对象到 SharedPreferences。
	 * 
	 * @param token Oauth2AccessToken 对象
	 */
	public void writeAccessToken(Oauth2AccessToken token) {
		if (null == context || null == token) {
			// A null token writes nothing and leaves any earlier token in place.
			return;
		}
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
		// Expiry is stored as the long from getExpiresTime and restored with setExpiresTime, so
		// both ends use the same time value.
		editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
		editor.commit();
	}

	/**
	 * 从 SharedPreferences 读取 Token 信息。
	 * 
	 * @return 返回 Token 对象
	 */
	public  Oauth2AccessToken readAccessToken() {
		if (null == context) {
			return null;
		}
		// A token object is always returned here; if nothing was saved its uid and token strings
		// are empty and its expiry is 0, so callers must check the fields themselves.
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(shared.getString(KEY_UID, ""));
		token.setToken(shared.getString(KEY_ACCESS_TOKEN, ""));
		token.setRefreshToken(shared.getString(KEY_REFRESH_TOKEN, ""));
		token.setExpiresTime(shared.getLong(KEY_EXPIRES_IN, 0));
		return token;
	}
	
	// 存储微信支付状态
			public void saveWXPayState(boolean flag){
				
				
				editor.putBoolean("WXPayState", flag);
				editor.commit();
				
				
			}
			
			
			// 获取是否微信支付状态
		public boolean getWXPayState() {
				
				return shared.getBoolean("WXPayState", false);
				
			}
			
			// 存储用户当前所属组id
			public void saveUserGroupId(String groupid){
				
				
				editor.putString("groupid", groupid);
				editor.commit();
				
				
			}
			
			
			// 获取用户当前所属组id
		public String getUserGroupId() {
				
				return shared.getString("groupid", "");
				
			}
			
			
			// 获取用户网易账号
			public String getWYAccount() {
				
				return shared.getString("WYAccount", "");
				
			}
			
			
			// 存储用户网易账号
			public void saveWYAccount(String WYAccount){
				
				
				editor.putString("WYAccount", WYAccount);
				editor.commit();
				
				
			}
			
			
			//获取主页面跳转标识
			public boolean getMainActivityFlag() {
				
				return shared.getBoolean("mainflag", false);
				
			}
			
			
			//存储主页面跳转标识
			public void saveMainActivityFlag(boolean flag){
				
				
				editor.putBoolean("mainflag", flag);
				editor.commit();
				
				
			}
			
			
				// 获取用户网易token
				public String getWYToken() {
					
					return shared.getString("WYToken", "");
					
				}
				
				
				// 存储用户网易token
				public void saveWYToken(String WYToken){
					
					
					editor.putString("WYToken", WYToken);
					editor.commit();
					
					
				}
				
				
				// 获取聊天和消息是否显示声音
				public boolean getSound() {
					
					// Defaults to true, unlike the other boolean settings here, so sound is on
					// until saveSound(false) is called.
					return shared.getBoolean("sound", true);
					
				}
				
				
				// 存储聊天和消息是否显示声音
				public void saveSound(boolean WYToken){
					
					
					// The parameter named WYToken carries the sound flag; it is unrelated to the
					// WYToken string key.
					editor.putBoolean("sound", WYToken);
					editor.commit();
					
					
				}
}
