/*
 * Stand-in for the coin catalogue server, which cannot be had. Lives in stubs/ and serves, from its own data folder:
 *   GET /coins                    -> data/coins.json (a JSON array of {"code", "version", "title"})
 *   GET /texture/<code>/<variant> -> data/textures/<code><variant>.png (variants h, t, s), with a Content-Length
 * Anything else is 404 (unknown or malformed path, missing file) or 405 (a method other than GET).
 * Listens on loopback (127.0.0.1) only. One file, JDK only, so it also runs as:
 *   java stubs/coin-server/java/coinserver/CoinServer.java [port] [data dir]   (defaults 8089, stubs/coin-server/data)
 */
package coinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoinServer
{
    private static final Pattern TEXTURE_PATH = Pattern.compile("/texture/([a-z0-9]+)/([hts])");

    private final HttpServer server;
    private final Path dataDir;

    private CoinServer(HttpServer server, Path dataDir)
    {
        this.server = server;
        this.dataDir = dataDir;
    }

    /**
     * Starts a server on 127.0.0.1 at the argument port (0 picks any free port) serving the argument data folder.
     */
    public static CoinServer start(int port, Path dataDir) throws IOException
    {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        CoinServer coinServer = new CoinServer(httpServer, dataDir);
        httpServer.createContext("/", coinServer::handle);
        httpServer.start();
        return coinServer;
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public String getBaseUrl()
    {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            if (!"GET".equals(exchange.getRequestMethod()))
            {
                exchange.sendResponseHeaders(405, -1);
                return;
            }

            String path = exchange.getRequestURI().getRawPath();
            Matcher texture = TEXTURE_PATH.matcher(path);
            if ("/coins".equals(path))
            {
                send(exchange, dataDir.resolve("coins.json"), "application/json");
            }
            else if (texture.matches())
            {
                send(exchange, dataDir.resolve("textures").resolve(texture.group(1) + texture.group(2) + ".png"), "image/png");
            }
            else
            {
                exchange.sendResponseHeaders(404, -1);
            }
        }
        finally
        {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Path file, String contentType) throws IOException
    {
        if (!Files.isRegularFile(file))
        {
            exchange.sendResponseHeaders(404, -1);
            return;
        }

        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // A positive length makes the JDK server send Content-Length instead of chunked encoding.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/coin-server/data");
        CoinServer coinServer = start(port, dataDir);
        System.out.println(coinServer.getBaseUrl());
    }
}
