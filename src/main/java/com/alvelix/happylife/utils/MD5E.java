/*
 * Lazily created singleton that hashes a string with MD5 and returns the digest as lowercase hex;
 * encrypt() returns null for null input or when hashing fails.
 */
package com.alvelix.happylife.utils;

import java.security.MessageDigest;

public class MD5E {

    private static MD5E md5;

    public static MD5E getInstance(){

        if(md5==null){
            md5=new MD5E();
        }
        return md5;
    }


    public String encrypt(String pwd){

        if(pwd!=null){
            byte[] md5 = null;
            try {
                // getBytes() uses the platform default charset, so text hashes the same only when
                // that charset matches.
                md5 = encryptMD5(pwd.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return byte2hex(md5);//转成MD5加密后的字串，而不是byte类型的数据
        }else{
            return null;
        }
    }
    /**
     * 对字串md5加密
     * @param data
     * @return
     * @throws Exception
     */
    private byte[] encryptMD5(byte[] data) throws Exception {

        MessageDigest md5 = MessageDigest.getInstance("MD5");//获取获取消息摘要算法类，并指定加密算法为MD5
        md5.update(data);   								 //摘要初始化
        return md5.digest();								 //结束
    }
    /**
     * 二行制转字符串(bytes转换为hex字串)
     * @param b
     * @return
     */
    private String byte2hex(byte[] b) {
        String hs="";
        String stmp="";

        for (int n=0;n<b.length;n++) {

            // Masking with 0xFF turns the signed byte into 0 to 255, and single-digit results get
            // a leading zero (byte 0x0A gives "0a"), so the 16 digest bytes always yield 32
            // characters.
            stmp=Integer.toHexString(b[n]&0XFF);

            if (stmp.length()==1)
                hs=hs+"0"+stmp;
            else
                hs=hs+stmp;

        }

        return hs;
    }


}
