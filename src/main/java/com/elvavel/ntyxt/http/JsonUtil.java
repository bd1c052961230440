/*
 * Converts between JSON text and objects using one shared, lenient Jackson mapper. fromJson turns
 * a reply string into a BaseResponse subtype, and when parsing fails it writes the JSON and stack
 * trace to a crash log on external storage. toJson turns a string map into a request body. The
 * static block configures the mapper once, before any method can use it.
 */
package com.elvavel.ntyxt.http;

import android.os.Environment;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.LogUtil;
import com.elvavel.ntyxt.util.StorageHelper;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * json序列化工具类
 */
public class JsonUtil {

	/**
	 * Shared by all callers; Jackson's ObjectMapper can be used from several threads once it is
	 * configured, and here it is configured only in the static block.
	 */
	private static ObjectMapper mapper = new ObjectMapper();
    
	static {
		// Accepts comments, single-quoted strings and raw control characters inside strings, so
		// slightly malformed server JSON still parses.
		mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
		mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
		
		// Serialization skips null and empty values.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
		// Do not fail on unknown properties
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
	
	}
	/**
	 * json反序列化
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T extends BaseResponse> T fromJson(String json, Class<T> type) {
		// Null input returns null without touching the mapper, and a parse failure also returns
		// null after logging, so callers cannot tell the two cases apart.
		T t = null;
		if(json!=null){
			try {
				LogUtil.info("dev", "json:"+json);
				// Unknown fields are ignored, so only the properties the target type declares are
				// filled.
				t = mapper.readValue(json, type);
			} catch (Exception e) {
				e.printStackTrace();
				saveCrashLog(e,json);
			}
		}
		return t;
	}

	/**
	 * json序列化
	 * @param params
	 * @return
	 */
	public static String toJson(Map<String, String> params) {
		// On a serialization error the exception is printed and whatever was written so far is
		// returned, possibly an empty string.
		StringWriter sw = new StringWriter();
		try {
			mapper.writeValue(sw, params);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sw.toString();
	}
	 
	
	
	 /**
	  * Builds a report of the raw JSON followed by the stack trace and each cause's trace, then
	  * writes it to crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log. The millis suffix keeps two
	  * crashes in the same second apart. Returns the file name, or null if writing throws.
	  */
	 private static String saveCrashLog(Throwable ex,String resp){
		  String fileName = null;
		  StringBuffer sb = new StringBuffer();
		  sb.append("json:"+resp+"\n");
		  StringWriter sw = new StringWriter();
		  PrintWriter printWriter = new PrintWriter(sw);
		  ex.printStackTrace(printWriter);
		  Throwable cause = ex.getCause();
		  while (cause != null) {
		   cause.printStackTrace(printWriter);
		   cause = cause.getCause();
		  }
		  printWriter.close();
		  String res = sw.toString();
		  sb.append(res);
		  try {
		   long timestamp = System.currentTimeMillis();
		   String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
		     .format(new Date());
		   fileName = "crash-" + time + "-" + timestamp + ".log";
		   // When external storage is not mounted nothing is written, but the built file name is
		   // still returned.
		   if (Environment.getExternalStorageState().equals(
		     Environment.MEDIA_MOUNTED)) {
		    String rootPath = new StorageHelper(MyApplication.getInstance()).getRootPath();
		    File dir = new File(rootPath);
		    if (!dir.exists()) {
		     // Creates only the root folder here; mkdirs below creates the nested log path.
		     dir.mkdir();
		    }
		    String logPath = rootPath
		      + "/appvendor/YixintongNT/CrashLog/";
		    File file = new File(logPath);
		    if (!file.exists()) {
		     file.mkdirs();
		    }
		    FileOutputStream fos = new FileOutputStream(logPath
		      + fileName);
		    try {
		     // Encodes the report with the platform default charset.
		     fos.write(sb.toString().getBytes());
		    
			 // Reads the newly written file back before the stream is closed.
			 readFile(logPath+fileName);
		    } finally {
		     fos.close();
		    }
		   }

		  } catch (Exception e) {
		   fileName = null;
		  }
		  
		  return fileName;
	}	
	 
	 
	 
	 /**
	     * 以GBK编码把文件从头读到尾
	     * @param filename 目标文件路径
	     */
		private static void  readFile(String filename){
		    // Decodes the file as GBK and discards every line; errors while reading or closing are
		    // only printed.
		    File file = new File(filename);
		    FileInputStream fis = null;
		    InputStreamReader isr;
		    BufferedReader br = null;
		    try {
		        fis = new FileInputStream(file);

		        isr = new InputStreamReader(fis, "GBK");
		        br = new BufferedReader(isr);

		        while(br.readLine() != null) {
		        }

		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		        try {
		            if (br != null) {
		                br.close();
		            }

		            if (fis != null) {
		                fis.close();
		            }
		        } catch (IOException e) {
		            e.printStackTrace();
		        }

		    }

		}
	 
	 
	     
}
