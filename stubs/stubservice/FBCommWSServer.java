package stubservice;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the comics web service FBCommWS.asmx, which can't be reached here: a small SOAP 1.1
 * server on the JDK's HTTP server. It answers GetCategoriesList, GetImageList (paged) and SignUp
 * from the data file comics.tsv beside it, records the devices that sign up, and serves the images
 * under images/ that the data names.
 *
 * Run from the project's root with the port as argument (18089 by default); the README gives the command.
 */
public class FBCommWSServer {

	public static final int DEFAULT_PORT = 18089;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final File DIR = new File("stubs/stubservice");
	private static FBCommWSServer running;

	/** The parameters of each SignUp received, in order. */
	public final List<Map<String, String>> devices = new CopyOnWriteArrayList<Map<String, String>>();
	private final List<String[]> categories = new ArrayList<String[]>();
	private final List<String[]> comics = new ArrayList<String[]>();

	public FBCommWSServer(File data) throws IOException {
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals("category")) {
				categories.add(f);
			} else if (f[0].equals("comic")) {
				comics.add(f);
			}
		}
	}

	/** Starts the server once on this port; later calls return the one running. */
	public static synchronized FBCommWSServer start(int port) throws IOException {
		if (running == null) {
			FBCommWSServer server = new FBCommWSServer(new File(DIR, "comics.tsv"));
			HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
			http.createContext("/FBCommWS.asmx", server::soap);
			http.createContext("/images/", server::image);
			http.start();
			running = server;
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("Stub web service on http://localhost:" + port + "/FBCommWS.asmx");
	}

	private void soap(HttpExchange exchange) throws IOException {
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		String method = action.substring(action.lastIndexOf('/') + 1);
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		int code = 200;
		String body;
		try {
			Map<String, String> in = parameters(exchange);
			if (method.equals("GetCategoriesList")) {
				body = categoriesList(Integer.parseInt(in.get("AppId")), base);
			} else if (method.equals("GetImageList")) {
				body = imageList(Integer.parseInt(in.get("CategoryId")), Integer.parseInt(in.get("PageIndex")),
						Integer.parseInt(in.get("ItemsPerPage")), base);
			} else if (method.equals("SignUp")) {
				devices.add(in);
				System.out.println("SignUp: " + in);
				body = "<result>" + devices.size() + "</result>";
			} else {
				throw new IllegalArgumentException("Unknown SOAPAction " + action);
			}
			body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\">" + body + "</" + method + "Response>";
		} catch (Exception e) {
			code = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault>";
		}
		byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
				+ "http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		send(exchange, code, answer);
	}

	/** The method element's children, by name. */
	private static Map<String, String> parameters(HttpExchange exchange) throws Exception {
		KXmlParser p = new KXmlParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(exchange.getRequestBody(), "UTF-8");
		Map<String, String> parameters = new HashMap<String, String>();
		boolean inBody = false;
		while (p.next() != XmlPullParser.END_DOCUMENT) {
			if (p.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (p.getDepth() == 2) {
				inBody = p.getName().equals("Body");
			} else if (inBody && p.getDepth() == 4) {
				parameters.put(p.getName(), p.nextText());
			}
		}
		return parameters;
	}

	private String categoriesList(int appId, String base) {
		StringBuilder out = new StringBuilder("<RetCategories>");
		for (String[] c : categories) {
			if (Integer.parseInt(c[1]) == appId) {
				out.append("<FBCom_Categories>").append(element("CategoryId", c[2]))
						.append(element("CategoryDesc", c[4])).append(element("CategoryName", c[3]))
						.append(element("IconUrl", base + c[5])).append("</FBCom_Categories>");
			}
		}
		return out.append("</RetCategories>").toString();
	}

	private String imageList(int categoryId, int page, int perPage, String base) {
		boolean known = false;
		for (String[] c : categories) {
			known |= Integer.parseInt(c[2]) == categoryId;
		}
		if (!known) {
			return element("GetImageListResult", "No category " + categoryId);
		}
		List<String[]> ofCategory = new ArrayList<String[]>();
		for (String[] c : comics) {
			if (Integer.parseInt(c[2]) == categoryId) {
				ofCategory.add(c);
			}
		}
		StringBuilder out = new StringBuilder(element("GetImageListResult", "")).append("<RetImages>");
		for (int i = page * perPage; i < Math.min((page + 1) * perPage, ofCategory.size()); i++) {
			String[] c = ofCategory.get(i);
			out.append("<FBCom_Images>").append(element("ImageId", c[1])).append(element("CategoryId", c[2]))
					.append(element("ImageURL", base + c[3])).append(element("ThumnailURL", base + c[4]))
					.append(element("Rank", c[5])).append(element("CreationDate", c[6])).append("</FBCom_Images>");
		}
		return out.append("</RetImages>").toString();
	}

	private void image(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File file = new File(new File(DIR, "images"), name);
		if (!file.isFile()) {
			send(exchange, 404, new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		send(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
