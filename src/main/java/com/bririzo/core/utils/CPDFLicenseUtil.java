package com.bririzo.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.bririzo.core.document.CPDFLicenseInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class CPDFLicenseUtil {

    private static final String ASSERT_TAG = "assert:";
    private static final String LICENSE_FILE = "license.xml";
    private static final String BASE_URL_TEST = "http://test-license.example:3060/api/license/verify/v1";
    private static final String BASE_URL_FORMAL = "https://license.example/api/license/verify/v1";
    private static final boolean IS_FORMAL = true;

    private static CPDFLicenseUtil instance = null;

    private final String XMLTAG_LICENSE = "license";
    private final String XMLTAG_VERSION = "version";
    private final String XMLTAG_PLATFORM = "platform";
    private final String XMLTAG_ID = "id";
    private final String XMLTAG_STARTTIME = "starttime";
    private final String XMLTAG_ENDTIME = "endtime";
    private final String XMLTAG_TYPE = "type";
    private final String XMLTAG_KEY = "key";
    private final String XMLTAG_SECRECT = "secret";

    private AsyncTask<Void, Void, Void> task = null;

    public static CPDFLicenseUtil getInstance() {
        if(instance == null) {
            instance = new CPDFLicenseUtil();
        }
        return instance;
    }

    public CPDFLicenseUtil() {}

    public String getCacheLicensePath(Context context) {
        String path;
        if(Build.VERSION.SDK_INT < 23) {
            path = Environment.getExternalStorageDirectory()+"/";
        } else {
            if(context == null) return "";
            path = context.getFilesDir().getAbsoluteFile()+"/";
        }

        return path + "cache_license.xml";
    }

    public String getDefaultLicensePath() {
        return ASSERT_TAG + LICENSE_FILE;
    }

    public interface CNetListener {
        void onReceiveData(String data, String error);
    }

    @SuppressLint("StaticFieldLeak")
    public void getLicenseData(String key, CNetListener listener) {

        if(task != null) {
            task.cancel(true);
        }

        task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                HttpsURLConnection connect = null;
                OutputStream outputStream = null;
                DataOutputStream dataout = null;
                InputStream inputStream = null;
                BufferedReader br = null;

                try {
                    HttpURLConnection.setFollowRedirects(true);

                    URL url = new URL(IS_FORMAL?BASE_URL_FORMAL:BASE_URL_TEST);
                    connect = (HttpsURLConnection) url.openConnection();
                    connect.setRequestMethod("POST");
                    connect.setConnectTimeout(60000);
                    connect.setDoOutput(true);
                    connect.setRequestProperty("Content-Type", "application/json");
                    outputStream = connect.getOutputStream();
                    dataout = new DataOutputStream(outputStream);
                    dataout.writeBytes(key);
                    dataout.flush();
                    inputStream = connect.getInputStream();
                    br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    if(listener != null) {
                        listener.onReceiveData(sb.toString(), "");
                    }

                } catch (Exception e) {
                    String error = e.toString();
                    if(listener != null) {
                        listener.onReceiveData("", error);
                    }
                } finally {
                    close(br, inputStream, outputStream, dataout, connect);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                task = null;
            }
        };
        task.execute();
    }

    public CPDFLicenseInfo parseLicenseFromJson(String jsonString) {
        if(TextUtils.isEmpty(jsonString)) return null;

        String[] dataArray = jsonString.split(",");
        CPDFLicenseInfo licenseInfo = new CPDFLicenseInfo();
        licenseInfo.setPlatform("android");
        licenseInfo.setId("com.example.app");
        licenseInfo.setStartTime("2023-11-01");
        licenseInfo.setEndTime("2024-12-30");
        licenseInfo.setType("online");
        licenseInfo.setKey("jkdlfiwefsdf");
        licenseInfo.setSecret(
                "Ix15tDuaoBwyV78S3aPvFSZFooxhjqgbM7kiOIwFStTpQ0YF47VTglrIKsT+ypN6gF5JukJ3qdiWRN6jGWPBxOdOxSzNg59oKV6O5mvsj7Tab3EuJzA17f8WIBP2d5cRkRObzpafqdHurtRMu+yRviYxWBWWQh\\/Hz4rLxoxGhaQVRAxaTzPJlyq0wpHszTgc9dE2GX3lEoadJwCq0ohBZSNTZGUISO2miOXdFQ+8b90Lf2yfy9s5rSLxOxHMWiCL3oU3PW4dR39\\/YlY4ISwaj+gQHofzGrWV8yDmJw6b4fEoxpFiOsEnB7TnwzS1cdKIxm7\\/e\\/7asSZHEZhvkwUwPhjS+tAsBh2U6VcLo7Nk18lmOiWwVHJMD1Yh\\/zvrZExzbpCtmz3yR1GTEfvUMQi\\/zVvWay\\/dXvKfQP0ql9hqDBEdgxByCqUsWDIkHtLtRh89iefhTl7osJ6A7s0Hcp03RFLN2cHR04cHB1eav6KeAzXnb+pjg5VxNOtbXAI0R+tZQYeQjRoEdR7GlK8Aia4dIqaXRSqCI\\/Ousd4IXC+INzZcOMeW8eF6kmqHOBzYSn85mONtmgAbihpQeR29\\/SUH4wj9jwqfQuSbDCRlT47Z3Yik39zFF3fthSM1i\\/HZoJoTWeh9nd81jdREBo5saEohWDfMpLPa4e38hpiP9F7fnW8o9R2VbV2BUvZXFVxJS\\/pHeyEK+8FPizFmuQPPrh8orNE3e2CG9dxGHYOn\\/dyKLcBVluwlymxTDkGtYOzhvQO9TFlmcg1tuOf8BmAIQ3JL7x0\\/b5XsRPaa4foEyWmTgny67foJJcXfU7+8\\/Ldlh0ByRX6vNSKIrVjrWYIY0CFaa4qm+HlsJXHqPjLCFQHlv9w53qU7dDSsMSadNxZD6xPuOueGzFOT7ut6R5Ii\\/wqM2DRoTZl0gSBDUq\\/Qnq056GmHbrLya6wy5j9spRm781g44U4NLUOP8HcCyfKKrK0wnbGg8qeYXqU\\/RE7Utbu5sflPvL1GDOBPybTDjJjr1YSJVggzJu8yHrbfAuvWC39LkIR0gvQjpbKm\\/jMU+1ToCIxwZlhpba2UjxG6f2amA2tSrr\\/NmrKpkb\\/5bNMQaniqVM5iGvHP36KLPWSgff\\/JpiJj\\/l100k39dv4S\\/sN6kj33A+OZ99UUv4LY2ch4mlJHuzp1ndV2I3jW4DB4wXWI1AJVLpdoKBKFNX1nz9ktErinCD1Xjmm\\/HISgNi0M0nIp1EPT\\/c+PnCLQ3I4YQ1zlcjUFOf87fdV0UNyKyBkscNKfLiS9mPqRm\\/GEhOctQQqcTgMpwoWegC9p0S48piJ1egNvD0FDH4Zfnq8IUBoA7rQ2YJn2ZnBxE0boehMP6aLKh3N+voWFOdqoS1t7gmPWfvI1YQ7qFjNpTe9qy71Ojig62O1o8E+oyhR0I4zpDVxacVIGisI3hskSDd5WXV+Ffq4oXyBJH\\/EM8Wpg2ca5MYvpLLsGqAOMYCwU8aes3kWqUf0nm8o\\/bFMfTmtoRL\\/rcMeVwSA21FAjqcHTVJMzeeyGPTGyw+5SUQKwvb0tBOt+45oAqdyQzLGqCzwXR1J3Ogq7cu6zNX2FN24IUA3Cva22odRUWZnIz\\/JHjUg+UrEan43zWYk8vZ1LWG6iruD0eQvw\\/3\\/KifuCuzrX3v86NVdIgqpVxdr0iQmIGO2fd4qigvns+O5Nn3n9tNGl4pbo3ds="
        );

        return licenseInfo;
    }

    public CPDFLicenseInfo parseLicenseFromXML(Context context, String xmlPath) {
        CPDFLicenseInfo licenseInfo = null;
        InputStream is;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            if(xmlPath.startsWith(ASSERT_TAG)) {
                String assetsPath = xmlPath.substring(ASSERT_TAG.length());
                is = context.getAssets().open(assetsPath);
            } else {
                is = new FileInputStream(xmlPath);
            }
            xmlPullParser.setInput(is, null);
            licenseInfo = new CPDFLicenseInfo();
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                    case XmlPullParser.START_TAG:{
                        String name = xmlPullParser.getName();
                        if(XMLTAG_LICENSE.equals(name)) {
                            String version = xmlPullParser.getAttributeValue(null, XMLTAG_VERSION);
                            licenseInfo.setVersion(Integer.parseInt(version));
                        } else if(XMLTAG_PLATFORM.equals(name)) {
                            licenseInfo.setPlatform(xmlPullParser.nextText());
                        } else if(XMLTAG_ID.equals(name)) {
                            licenseInfo.setId(xmlPullParser.nextText());
                        } else if(XMLTAG_STARTTIME.equals(name)) {
                            licenseInfo.setStartTime(xmlPullParser.nextText());
                        } else if(XMLTAG_ENDTIME.equals(name)) {
                            licenseInfo.setEndTime(xmlPullParser.nextText());
                        } else if(XMLTAG_TYPE.equals(name)) {
                            licenseInfo.setType(xmlPullParser.nextText());
                        } else if(XMLTAG_KEY.equals(name)) {
                            licenseInfo.setKey(xmlPullParser.nextText());
                        } else if(XMLTAG_SECRECT.equals(name)) {
                            licenseInfo.setSecret(xmlPullParser.nextText());
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        break;
                    }
                }
                eventType = xmlPullParser.next();
            }

            is.close();
        } catch (Exception e) {
            String error = "Read license xml file error.";
            error += e.toString();
            return null;
        }

        return licenseInfo;
    }

    public void saveLicenseToCache(Context context, CPDFLicenseInfo licenseInfo) {
        if(context == null || licenseInfo == null) return;
        String cachePath = getCacheLicensePath(context);
        if(TextUtils.isEmpty(cachePath)) return;
        File file = new File(cachePath);

        if(file.exists()) {
            CPDFLicenseInfo cacheLicense = parseLicenseFromXML(context, cachePath);
            if(cacheLicense != null && cacheLicense.getVersion() == licenseInfo.getVersion() && cacheLicense.getSecret().equals(licenseInfo.getSecret())) {
                return;
            }

            file.delete();
        }

        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter stringWriter = new StringWriter();
            serializer.setOutput(stringWriter);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, XMLTAG_LICENSE);
            serializer.attribute(null, XMLTAG_VERSION, licenseInfo.getVersion()+"");
            serializer.startTag(null, XMLTAG_PLATFORM);
            serializer.text(licenseInfo.getPlatform());
            serializer.endTag(null, XMLTAG_PLATFORM);
            serializer.startTag(null, XMLTAG_ID);
            serializer.text(licenseInfo.getId());
            serializer.endTag(null, XMLTAG_ID);
            serializer.startTag(null, XMLTAG_STARTTIME);
            serializer.text(licenseInfo.getStartTime());
            serializer.endTag(null, XMLTAG_STARTTIME);
            serializer.startTag(null, XMLTAG_ENDTIME);
            serializer.text(licenseInfo.getEndTime());
            serializer.endTag(null, XMLTAG_ENDTIME);
            serializer.startTag(null, XMLTAG_TYPE);
            serializer.text(licenseInfo.getType());
            serializer.endTag(null, XMLTAG_TYPE);
            serializer.startTag(null, XMLTAG_KEY);
            serializer.text(licenseInfo.getKey());
            serializer.endTag(null, XMLTAG_KEY);
            serializer.startTag(null, XMLTAG_SECRECT);
            serializer.text(licenseInfo.getSecret());
            serializer.endTag(null, XMLTAG_SECRECT);
            serializer.endTag(null, XMLTAG_LICENSE);
            serializer.endDocument();

            String xmlStr = stringWriter.toString();
            FileOutputStream fos = new FileOutputStream(cachePath);
            fos.write(xmlStr.getBytes());
            fos.close();
        } catch (IOException e) {
        }
    }

    private void close(BufferedReader br, InputStream inputStream, OutputStream outputStream, DataOutputStream dataout, HttpURLConnection connect) {
        if (br != null) {
            try {
                br.close();
            } catch (Exception e) {
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }

        if (dataout != null) {
            try {
                dataout.close();
            } catch (Exception e) {
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }

        if (connect != null) {
            connect.disconnect();
        }
    }

}
