package com.zalvonex.cointoss.service.impl;

import android.content.Context;

import com.zalvonex.Log;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Files;
import com.zalvonex.android.core.HttpURLConnections;
import com.zalvonex.android.core.Strings;
import com.zalvonex.cointoss.service.CoinService;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.storage.CoinsCache;
import com.zalvonex.cointoss.util.ProgressCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CoinServiceImpl implements CoinService
{
    public final Context context;

    /**
     * Constructs the service with the argument context.
     * 
     * @param context must not be null.
     */
    public CoinServiceImpl(Context context)
    {
        Check.notNull(context);

        this.context = context;
    }

    /**
     * The catalogue server. The system property "cointoss.server" points the app at another one,
     * such as the stand-in in stubs/coin-server.
     */
    public static String getBaseUrl()
    {
        return System.getProperty("cointoss.server", "https://api.coinflip.example");
    }

    /**
     * Returns an unconnected GET connection; the caller connects and must disconnect. Timeouts of
     * 5 s to connect and 10 s to read surface as IOException.
     */
    public static HttpURLConnection createConnection(String url) throws IOException
    {
        Check.notEmpty(url);

        URL connectionUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) connectionUrl.openConnection();

        String userAgent = "HeadsOrTails/" + (Strings.isEmpty("2.25-google-ads") ? "-" : "2.25-google-ads") + "/" + "32";
        connection.setRequestProperty("User-Agent", userAgent + "/Android");

        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);

        return connection;
    }

    /**
     * Takes a JSON string argument and returns an ArrayList of the coins that can be contructed from the JSON string. The
     * JSON string must be valid and come from the API of the server so parsing will depend on the output of the API.
     * 
     * @param json must not be null or empty.
     * 
     * @return an ArrayList of coins constructed from the JSON string.
     * 
     * @throws JSONException if the JSON string is not valid or cannot be parsed correctly.
     */
    public static ArrayList<Coin> parseCoins(String json) throws JSONException
    {
        Check.notEmpty(json);

        ArrayList<Coin> coins = new ArrayList<>();

        JSONTokener tokener = new JSONTokener(json);
        // The top-level value must be an array; any other value fails this cast with
        // ClassCastException, not JSONException.
        JSONArray array = (JSONArray) tokener.nextValue();
        int length = array.length();
        for (int i = 0; i < length; i++)
        {
            // Every element needs "code", an integer "version" and "title"; one bad element throws
            // and the whole list is lost.
            JSONObject object = array.getJSONObject(i);
            String code = object.getString("code");
            int version = object.getInt("version");
            String title = object.getString("title");
            coins.add(new Coin(code, version, title));
        }

        return coins;
    }

    /**
     * Loads the list of coins from the cache if it is available, otherwise from the server. This method returns null if
     * there is an error during the call.
     * 
     * @return the list of coins or null if there was an error during the call.
     */
    @Override
    public List<Coin> loadCoins()
    {
        HttpURLConnection connection = null;
        try
        {
            // First try the cached data
            String cachedCoins = CoinsCache.read(context);

            // We have some cached data so use it
            if (cachedCoins != null)
            {
                // A cache hit skips the network entirely. If the cached text fails to parse, the
                // JSONException leads to null and the server is not tried.
                return parseCoins(cachedCoins);
            }

            connection = createConnection(getBaseUrl() + "/coins");

            connection.connect();
            // Only 200 counts as success; any other status returns null and leaves the cache
            // untouched.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                try (InputStream inputStream = connection.getInputStream())
                {
                    String coinsJson = Files.loadInputStream(inputStream);
                    // The body is cached before it is parsed, so a response that fails parsing
                    // stays cached until it expires.
                    CoinsCache.write(context, coinsJson);
                    return parseCoins(coinsJson);
                }
            }

            return null;
        }
        catch (IOException e)
        {
            Log.warn("Network error while retrieving coin list: %s", e.getMessage());
        }
        catch (JSONException e)
        {
            Log.warn("JSON parsing error while retrieving coin list: %s", e.getMessage());
        }
        catch (SecurityException e)
        {
            Log.warn("Security error while retrieving coin list: %s", e.getMessage());
        }
        finally
        {
            // Runs on every path; connection is still null when the cache answered or
            // createConnection threw.
            HttpURLConnections.disconnect(connection);
        }

        return null;
    }

    /**
     * Downloads the texture of the argument coin variant from the server.
     * 
     * @param code the code of the coin.
     * @param variant the variant of the coin.
     * @param callback the callback to call with the progress of the download, if null no action is performed.
     * @param progressFrom the start progress.
     * @param progressTo the end progress.
     * 
     * @return the bytes of the texture, or null if there was an error during the call.
     */
    @Override
    public byte[] loadTexture(String code, String variant, ProgressCallback callback, int progressFrom, int progressTo)
    {
        HttpURLConnection connection = null;
        try
        {
            // code and variant go into the path as given, without encoding.
            String url = getBaseUrl() + "/texture/" + code + "/" + variant;

            Log.info("Downloading texture from: %s", url);

            connection = createConnection(url);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                try (InputStream inputStream = connection.getInputStream())
                {
                    // If we have a content length header, read the contents in chunks and update the progress
                    int length = connection.getContentLength();
                    if (inputStream == null)
                    {
                        throw new IllegalArgumentException("InputStream cannot be null");
                    }
                    byte[] data = null;
                    if (length > 0)
                    {
                        data = new byte[length];
                        int position = 0;
                        // read may return fewer bytes than asked, so loop until the buffer is full
                        // or the stream ends.
                        while (position < length)
                        {
                            int read = inputStream.read(data, position, length - position);
                            if (read == -1)
                            {
                                break;
                            }

                            position += read;

                            // If the callback is not null and the content length is a positive number, update progress
                            if (callback != null && length > 0)
                            {
                                // Float division keeps fractions. E.g. from 20 to 80 with 500 of
                                // 1000 bytes read: 0.5 * 60 = 30, so 50 is reported.
                                int progress = (int) ((float) position / length * (progressTo - progressFrom));
                                callback.setProgress(progressFrom + progress);
                            }
                        }
                        // The stream ended before the announced length; trim so the caller gets
                        // only the bytes received.
                        if (position < length)
                        {
                            byte[] shrunk = new byte[position];
                            System.arraycopy(data, 0, shrunk, 0, position);
                            data = shrunk;
                        }
                    }
                    // If there is no content length header, ignore progress
                    else
                    {
                        // Without a length there is nothing to scale against, so no progress is
                        // reported.
                        data = Files.loadArray(inputStream);
                    }

                    Log.warn("Texture successfully downloaded, size: %d", data.length);
                    return data;
                }
            }

            Log.warn("Could not download a texture, code: %s, variant: %s", code, variant);

            // Non-200 responses return null, as do the caught exceptions below.
            return null;
        }
        catch (IOException e)
        {
            Log.warn("Network error while downloading texture, code: %s, variant: %s - %s", code, variant, e.getMessage());
        }
        catch (SecurityException e)
        {
            Log.warn("Security error while downloading texture, code: %s, variant: %s - %s", code, variant, e.getMessage());
        }
        finally
        {
            HttpURLConnections.disconnect(connection);
        }

        return null;
    }
}
