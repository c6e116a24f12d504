/*
 * Groups app-wide helpers reached through one lazily created instance: click throttling, date and
 * money formatting, masking of card, phone and ID numbers, image compression to cache files or
 * Base64, recursive deletion, version comparison, MD5 hex digests and a device identifier. Most
 * methods stand alone. The image methods chain getDiskCacheDir, generateImageFileName and
 * fileToBase64, and getImei falls back to getFallbackDeviceId. The only mutable shared state is
 * lastClickTime, which isFastClick reads and writes. Date helpers use the default time zone.
 */
package com.quadatro.biz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.quadatro.biz.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommUtil {

    private static CommUtil instance;
    private CommUtil(){}

    //探测是否连续点击
    private static long lastClickTime;
    /**
     * 单一实例
     */
    public static CommUtil getInstance(){
        if (instance == null){
            synchronized (CommUtil.class){
                if (instance == null)
                    instance = new CommUtil();
            }
        }
        return instance;
    }

    /**
     * 快速点击
     * @return
     */
    public boolean isFastClick() {
        boolean flag = false;
        long currentClickTime=System.currentTimeMillis();//当前系统时间
        long elapsedTime=currentClickTime-lastClickTime;//两次点击的间隔时间
        // Two calls less than 3500 ms apart count as fast. lastClickTime is updated even when true
        // is returned, so after a long pause, calls at t, t+2000 and t+5000 ms give false, true,
        // true: the third call is measured from t+2000.
        if(elapsedTime < 3500){
            flag = true;
        }
        lastClickTime=currentClickTime;
        return flag;
    }

    /**
     * 格式化时间
     * @param timestamp s
     * @return yyyy年mm月dd日
     */
    public String formatTimestamp(String timestamp){
        if(!TextUtils.isEmpty(timestamp)){
            // The input is in seconds; appending three zeros turns it into milliseconds, so "1"
            // becomes 1000. A non-numeric string throws NumberFormatException.
            String time = timestamp + "000";
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日");
            String date = sdf.format(new Date(Long.valueOf(time)));
            return date;
        }
        return "";
    }

    /**
     * 解析时间
     */
    public String parseDateToTimestamp(String birthday) {
        if(TextUtils.isEmpty(birthday))
            return "";
        try {
            // Parses an eight-digit yyyyMMdd date at local midnight and returns seconds since the
            // epoch as text; input that cannot be parsed yields "".
            SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
            Date date = (Date) sdf.parse(birthday);
            return String.valueOf(date.getTime()/1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 空字符串
     * @param value
     * @return
     */
    public String nullToEmpty(String value){
        if(TextUtils.isEmpty(value)){
            return "";
        }
        return value;
    }

    /**
     * 格式化金钱
     * @param money
     * @return
     * 		xx.xx
     */
    public String formatMoneyString(String money) {
        try {
            String format = "0.00";
            DecimalFormat decimalFormat = new DecimalFormat(format);
            // Any failure, including null or text like "abc", falls back to "0.00"; "5" becomes
            // "5.00". The decimal separator follows the default locale.
            double value = Double.valueOf(money).doubleValue();
            return decimalFormat.format(value);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 格式化金额
     * @param money
     * @return 保留两位小数
     */
    public String formatAmount(double money){
        try {
            String format = "0.00";
            DecimalFormat dFormat = new DecimalFormat(format);
            return dFormat.format(money);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 获得明天的日期
     * @param currentTime
     * @return
     */
    public String getTomorrowDateTime(Date currentTime){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // Adds one calendar day, so the hour and minute stay the same; the variable today holds
        // the shifted time.
        calendar.add(Calendar.DATE, 1);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = format.format(today);
        return result;
    }

    public String formatDashedDate(String dateString){
        StringBuilder builder = new StringBuilder();
        // Any string of exactly eight characters is split, with no digit check: "12345678" becomes
        // "1234-56-78", and any other length gives "".
        if (TextUtils.isEmpty(dateString) || dateString.length() != 8)
            return "";
        String year = dateString.substring(0, 4);
        String month = dateString.substring(4, 6);
        String day = dateString.substring(6, 8);
        StringBuilder append = builder.append(year).append("-").append(month).append("-").append(day);
        return append.toString();
    }

    /**
     * 格式化银行卡
     * @param bankCard
     * @return
     */
    public String maskBankCard(String bankCard){
        String temp = "";
        if (TextUtils.isEmpty(bankCard)) return temp;
        int length = bankCard.length();
        // Keeps only the last four characters behind a fixed mask, so "123456789" ends in "6789";
        // four or fewer characters give "".
        if (length > 4) {
            temp = bankCard.substring(length - 4, length);
            return "****    ****    ****    " + temp;
        }
        return temp;
    }

    /**
     * 格式化手机号码
     * @param phoneNo
     * @return xxx****xxxx
     */
    public String maskPhoneNumber(String phoneNo){
        // Only 11-character input is masked: positions 3 to 6 become stars, so "12345678901"
        // becomes "123****8901". Other lengths give "".
        if(TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11)
            return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phoneNo.length() ; i++) {
            char c = phoneNo.charAt(i);
            if(i > 2 && i < 7 ){
                builder.append('*');
            }else{
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     *除了第一位，其他的都隐藏
     * @return x**
     */
    public String maskAllButFirstChar(String value){
        // Empty and single-character values give ""; "abc" becomes "a**".
        if(TextUtils.isEmpty(value) || value.length() <= 1)
            return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length() ; i++) {
            char c = value.charAt(i);
            if(i > 0 ){
                builder.append('*');
            }else{
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 在SDCard上创建缓存目录路径
     */
    public  File getDiskCacheDir(Context context, String dirName) {
        String cachePath;
        // The external cache is used when external storage is mounted or built in, otherwise the
        // internal cache. The returned directory is only a path; it is not created here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + dirName);
    }

    //将文件以Base64编码的方式转换为一个字符串
    public  String  fileToBase64(String path) throws Exception {
        String base64 = null;
        InputStream in = null;
        File f = new File(path);
        in = new FileInputStream(f);
        // The buffer is sized to the whole file and filled by one read call; a missing file throws
        // from the FileInputStream constructor.
        byte[] data = new byte[(int) f.length()];
        in.read(data);
        in.close();
        base64 = Base64.encode(data);
        return base64;
    }

    /**
     * 压缩图片为base64 编码
     * @param context  上下文对象
     * @param urlPath  图片绝对路径
     * @return  图片的base编码
     */
    public  String compressImageToBase64(Context context ,String urlPath){
        Uri uriFromFile = Uri.fromFile(new File(urlPath));
        Bitmap bitmap = PictureHelper.getBitmapFromUri(context, uriFromFile);
        // The decoded bitmap goes to CompressImageUtils with quality 30 and a timestamp-named
        // target in the "image" cache directory. The file it returns is then Base64-encoded, and
        // the method returns null if that step throws.
        File bitmapToDiskFile = CompressImageUtils.compressToFile(bitmap, new File(CommUtil.getInstance().getDiskCacheDir(context, "image"), generateImageFileName()).getAbsolutePath(),30);
        String s = null;
        try {
            s = CommUtil.getInstance().fileToBase64(bitmapToDiskFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 压缩图片为路径
     * @param context
     * @param urlPath
     * @return
     */
    public  String compressImageToPath(Context context ,String urlPath,int quality){
        Uri uriFromFile = Uri.fromFile(new File(urlPath));
        Bitmap bitmap = PictureHelper.getBitmapFromUri(context, uriFromFile);
        // Works like compressImageToBase64 but uses the caller's quality and returns the written
        // file's path instead of its contents.
        File bitmapToDiskFile = CompressImageUtils.compressToFile(bitmap, new File(CommUtil.getInstance().getDiskCacheDir(context, "image"), generateImageFileName()).getAbsolutePath(),quality);
        return bitmapToDiskFile.getPath();
    }

    private String generateImageFileName() {
        // Names carry the time down to the millisecond, so two calls within the same millisecond
        // produce the same name.
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss_SSS", Locale.CHINA);
        Date date =new Date();
        String imgUrl = sf.format(date)+".jpg";
        return imgUrl;
    }

    /**
     * 身份证号后四位用*替换
     */
    public String maskIdCard(String idCardNo){
        if (!TextUtils.isEmpty(idCardNo)){
            // Drops the last four characters and appends four stars, so "ABCDEFGH" becomes
            // "ABCD****". A non-empty value shorter than four characters throws
            // StringIndexOutOfBoundsException.
            String substring = idCardNo.substring(0, idCardNo.length() - 4);
            String s1 = substring+"****";
            return s1;
        }
        return "";
    }

    public void deleteRecursively(File file){
        // Depth-first: children are deleted before their directory, because only an empty
        // directory can be deleted. The results of delete are not checked.
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            file.delete();
        }else{
            if(file.exists()){
                file.delete();
            }
        }
    }

    /**
     * 按数字逐段比较版本名，"1.10.0" 比 "1.9.0" 新；a 较旧时返回负数
     */
    public int compareVersionNames(String a, String b) {
        // A missing or empty name has no parts, and the shorter name is padded with zeros, so
        // "1.0" equals "1".
        String[] pa = TextUtils.isEmpty(a) ? new String[0] : a.split("\\.");
        String[] pb = TextUtils.isEmpty(b) ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = versionPart(pa, i) - versionPart(pb, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private int versionPart(String[] parts, int i) {
        // Non-digits are stripped from each part, so "0-beta" reads as 0 and "rc" as 0. A part
        // with more digits than an int can hold throws NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * 获取两个日期之间的天数差
     */
    public int daysBetween(long date1, long date2) {
        if (0 < date1 && 0 < date2) {
            // Inputs are in seconds. The difference is divided by 86400 and truncated toward zero:
            // 86400 and 259200 give 2, and a later date1 gives a negative count. Any non-positive
            // input returns 0.
            return (int) ((date2 - date1) / 86400);
        }
        return 0;
    }

    /**
     * md5加密算法
     * @param s
     * @return
     * @throws Exception
     */
    public String md5Hex(String s) throws Exception {
        String algorithm = "MD5";
        // 执行MD5签名哈希
        MessageDigest md5 = MessageDigest.getInstance(algorithm);//返回实现指定摘要算法的 MessageDigest 对象
        // getBytes uses the platform default charset, so non-ASCII text is hashed according to
        // that charset.
        md5.update(s.getBytes());//使用指定的字节数组更新摘要
        byte[] bytes = md5.digest();// 通过执行诸如填充之类的最终操作完成哈希计算
        // 处理结果为字符串
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so adding 256 maps -1 to 255. Values under 16 get a leading zero,
            // which gives 32 hex characters in all.
            int len = bytes[i];
            if (len < 0)
                len += 256;
            if (len < 16)
                sb.append("0");
            sb.append(Integer.toHexString(len));
        }
        return sb.toString().toLowerCase();
    }

    public final String digestAlgorithm = "MD5";

    /**
     * 去掉空格
     * @param edit
     * @return
     */
    public String getTrimmedText(EditText edit) {
            // Removes every space character, not only the leading and trailing ones; tabs and
            // other whitespace stay.
            return edit.getText().toString().replace(" ", "");
    }

    /**
     * 获取 userid
     * @return
     */
    public String getUserId() {
        // Returns "-1" when no id is stored.
        int id = MyApplication.batteryPrefs.getInt("id", -1);
        return String.valueOf(id);
    }

    /**
     * 获取设备的IMEI，双卡手机，选择小的
     */
    public String getImei() {
        TelephonyManager tm = (TelephonyManager) MyApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return getFallbackDeviceId();
        }
        //反射获取 双卡手机的IMEI号，永远只获取小的那张卡的
        try {
            // getImei(int) is looked up by reflection and read for slots 0 and 1. Any exception,
            // such as a missing method or a denied permission, leads to the fallback id.
            Method method = tm.getClass().getMethod("getImei", int.class);
            if (method != null) {
                String imei1 = (String) method.invoke(tm, 0);
                String imei2 = (String) method.invoke(tm, 1);

                // When both IMEIs are present, the lexicographically smaller one is returned. With
                // only slot 0 present it is returned, but with only slot 1 present the fallback id
                // is used.
                if (TextUtils.isEmpty(imei2)) {
                    return TextUtils.isEmpty(imei1) ? getFallbackDeviceId() : imei1;
                } else if (!TextUtils.isEmpty(imei1)) {
                    if (imei1.compareTo(imei2) <= 0) {
                        return imei1;
                    } else {
                        return imei2;
                    }
                } else {
                    return getFallbackDeviceId();
                }
            } else {
                return getFallbackDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return getFallbackDeviceId();
        }
    }


    private String getFallbackDeviceId() {
        // Builds "86" followed by 13 digits, each the last digit of a Build field's length; a
        // MODEL of 12 characters adds 2. Devices whose fields have the same lengths share this id.
        return  "86" + Build.BOARD.length()%10 +
                Build.BRAND.length()%10 +
                Build.CPU_ABI.length()%10 +
                Build.DEVICE.length()%10 +
                Build.DISPLAY.length()%10 +
                Build.HOST.length()%10 +
                Build.ID.length()%10 +
                Build.MANUFACTURER.length()%10 +
                Build.MODEL.length()%10 +
                Build.PRODUCT.length()%10 +
                Build.TAGS.length()%10 +
                Build.TYPE.length()%10 +
                Build.USER.length()%10; //"86" + 13 digits
    }
}
