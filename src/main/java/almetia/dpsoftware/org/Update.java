/*
 * Checks for a connection, then reads a text file on a background thread and records the outcome
 * in Info's static fields by the reply's length. Without a connection it alerts and shows an Info
 * view at once with condizione 0. downloadAPK hands a fixed address to a VIEW intent.
 */
package almetia.dpsoftware.org;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.ByteArrayBuffer;

public class Update extends Activity {
	static String html="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	static void update() {		
		// haveInternet shows its own alert before this branch swaps in the Info view.
		if (Update.haveInternet()){
			// The network read runs off the UI thread; the thread only writes Info fields and
			// html.
			Thread t = new Thread(new goUpdate());
			t.start();					
		}
		else{				
			Info.condizione=0; // c'e' stato un errore di connessione...
			MCPRO.instance.setContentView(new Info(MCPRO.instance));
		}
	}

	private static boolean haveInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) MCPRO.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A missing or disconnected network both count as no internet.
		if (networkInfo == null || !networkInfo.isConnected() ) {
			MCPRO.alertWidget(MCPRO.instance.getString(R.string.error),
					MCPRO.instance.getString(R.string.cantConnect)+".");
			return false;
		}
		if (networkInfo.isRoaming()){
		}
		return true;
	}

	static void downloadAPK(){
		Intent i = new Intent("android.intent.action.VIEW",
				Uri.parse("https://www.vendor.example/AlmeTia/bin/android/AlmeTia_5_Android.apk"));
		MCPRO.instance.startActivity(i);								
	}

	static class goUpdate implements Runnable{		
		@Override
		public void run() {															    	  
			// The system property update.url, when set, replaces the default address.
			String url = System.getProperty("update.url", "https://www.vendor.example/AlmeTia/update_android.txt");	    	  
			try {										
		        InputStream in = null;
		        URL textUrl = new URL(url);
				in = textUrl.openConnection().getInputStream(); 
		        BufferedInputStream bufferinstream = new BufferedInputStream(in, 8000);

		        
		        ByteArrayBuffer baf = new ByteArrayBuffer(50);
		        int current = 0;
		        // Reads one byte at a time; the buffer grows from 50 bytes as needed.
		        while((current = bufferinstream.read()) != -1){
		           baf.append(current);
		        }
		        bufferinstream.close();
		        // Decodes with the platform default charset.
		        html = new String(baf.toByteArray());
		        // A reply of 19 characters or fewer means no update; anything longer means one was
		        // found.
		        if (html.length()<=19){
		        	Info.condizione=2; // nessun aggiornamento trovato
		        	// stringaInfo is appended to, so repeated runs add to earlier text.
		        	Info.stringaInfo+=MCPRO.instance.getString(R.string.youHaveTheLatestVersion)+".";
		        }
		        else {
		        	Info.condizione=1; // aggiornamento trovato 
		        	Info.stringaInfo+=MCPRO.instance.getString(R.string.anUpdateWasFound)+"\n"+
		        			MCPRO.instance.getString(R.string.clickDownloadToStartDownloading)+".";
		        }
			} 
			catch(ClientProtocolException e){
				// On any failure only alertOnOff is set; condizione and stringaInfo keep their old
				// values.
				Info.alertOnOff=true;
			}
			catch (IOException e) {  
				Info.alertOnOff=true;
			}
			catch (Exception e) {  
				Info.alertOnOff=true;
			}
		} 
	}

}
