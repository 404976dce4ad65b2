/*
 * Authenticates against a discovery server over HTTPS, then runs a single search that returns
 * discovered command results for every host. The constructor calls connect, which calls
 * createToken. createToken posts a password grant with Basic credentials and stores the returned
 * access token and token type. getOSTypeDefinitions builds the query, and sendQueryToDiscovery
 * sends it as a GET that carries the stored token, then parses the body as a JSON array. Both
 * requests read their reply through retriveServerResponse. For any status of 400 or above, it logs
 * the code and throws an Exception whose message is that code.
 */
package com.zaldetra.ctmconvert.bmcdiscovery;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.os.DISCOVERY_OS_TYPE;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public  class DiscoveryDefinitionsGetter
{
    

    /**
     * Set together by createToken. sendQueryToDiscovery joins them, as token type, a space, then
     * token, to form the Authorization header.
     */
    private String token;
    private String token_type;
    private String host;
    private String user;
    private String password;
    private String type;
    
    
    public DiscoveryDefinitionsGetter(String host, String user, String password, DISCOVERY_OS_TYPE type) throws Throwable 
    {
        super();
        this.host = host;
        this.user = user;
        this.password = password;
        // Kept as text because it is substituted into the query as the pattern that the command
        // must match.
        this.type = type.toString();
        
        // The token request runs during construction. If the constructor returns, token and
        // token_type are already set; if the request fails, construction throws.
        connect();
    }

    private void connect() throws Throwable 
    {
      createToken();
    }

    public JSONArray getOSTypeDefinitions() throws Throwable
    {
        
        // The first %s receives ".*", so any hostname matches. The second receives the OS type
        // text as the cmd pattern. Each returned row shows the owning host's name and the command
        // result.
        String query = String.format("   Search Host \r\n" + 
                "   where hostname matches \"%s\"" + 
                "\ttraverse InferredElement:Inference:Primary:HostInfo \r\n" + 
                "\ttraverse DiscoveryResult:DiscoveryAccessResult:DiscoveryAccess:DiscoveryAccess \r\n" + 
                "\ttraverse DiscoveryAccess:DiscoveryAccessResult:DiscoveryResult:DiscoveredCommandResult \r\n" + 
                "\twhere \r\n" + 
                "\t\tcmd matches \"%s\" \r\n" + 
                "\tand \r\n" + 
                "\t\tmethod_success matches \"(?i)run\\s?command\" \r\n" + 
                "\tshow \r\n" + 
                "\t\t#DiscoveryResult:DiscoveryAccessResult:DiscoveryAccess:DiscoveryAccess.#Associate:Inference:InferredElement:Host.name,\r\n" + 
                "\t\tresult",".*",type);
                
        JSONArray queryResponse = sendQueryToDiscovery(query);     
        return queryResponse;
    }
  
    
    private JSONArray sendQueryToDiscovery(String query) throws Throwable 
    {
        // The query holds spaces, quotes, tabs and CRLF, so it must be encoded before it goes into
        // the URL. URLEncoder turns each space into '+'.
        query = URLEncoder.encode(query, "UTF-8");
        String queryUrl =  "https://"+ host + "/api/v1.0/data/search?format=object&query=" + query + "&limit=0"; 
        URL url = new URL(queryUrl);
        HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
                
        setConnectionDefaultProperities(httpsConnection);
        String basicAuth = token_type + " " + token;
        
        httpsConnection.addRequestProperty("Authorization", basicAuth);
        httpsConnection.addRequestProperty("Accept", "application/json");
        httpsConnection.setRequestMethod("GET");
        
        String responseString = retriveServerResponse(httpsConnection);
        return new JSONArray(responseString);
   
    }
    
    private String retriveServerResponse(HttpsURLConnection httpsConnection) throws Throwable 
    {
        InputStream responseInputStream = null;        
        
        // getResponseCode sends the request if it has not been sent yet. It works the same way for
        // the GET and for the POST, whose body is already written.
        int responseCode = httpsConnection.getResponseCode();
        
        // On failure, the exception message is just the number, for example "401".
        // DiscoveryExceptionInterpreter matches that number as a substring of the exception text.
        if (responseCode < 400)
        {
            responseInputStream = httpsConnection.getInputStream();

            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(responseInputStream, StandardCharsets.UTF_8));

            StringBuilder responseStringBuffer = new StringBuilder();
            
            String inputLine;
            // readLine strips line endings and each line gets '\n' added back, so a non-empty body
            // always ends with a newline.
            while ((inputLine = responseReader.readLine()) != null) 
                responseStringBuffer.append(inputLine).append('\n');

            responseReader.close();
            
            String responseString = responseStringBuffer.toString();
            return responseString;
        }
        
    	ExceptionHandler.writeToExceptionFile("DiscoveryConnection Error code:" + responseCode);
        throw new Exception(Integer.toString(responseCode));
           
    }

    private void createToken() throws Throwable
    {
        StringBuilder postData = getPostData();
        byte[] postDataBytes  = postData.toString().getBytes("UTF-8");
                
        String token_https_url = "https://"+ host + "/api/token";
        URL url = new URL(token_https_url);
        HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
        String userCredentials = user + ":" + password;
        // The Basic credential is base64 of "user:password". getBytes() here uses the platform
        // default charset.
        String basicAuth = "Basic " + new String(Base64.getEncoder().encodeToString(userCredentials.getBytes()));
        httpsConnection.addRequestProperty("Authorization", basicAuth);
      
        httpsConnection.setRequestMethod("POST");
        // This must run before getOutputStream, because it enables output. Without it, writing the
        // body throws.
        setConnectionDefaultProperities(httpsConnection);

        OutputStream wr = httpsConnection.getOutputStream();
        wr.write(postDataBytes);

        wr.flush();
        wr.close();
       
        String responseString = retriveServerResponse(httpsConnection);
        JSONObject responseJsonObject = new JSONObject(responseString);
        // get throws if the key is absent, and the cast throws if the value is not a string.
        // Either way, construction fails.
        token = (String)responseJsonObject.get("access_token");
        token_type = (String)responseJsonObject.get("token_type");    
    }
    

    private void setConnectionDefaultProperities(HttpsURLConnection httpsConnection) throws Throwable 
    {
        httpsConnection.addRequestProperty("Accept", "application/json");
        // Also set on the search connection. That request stays a GET because nothing is ever
        // written to its output stream.
        httpsConnection.setDoOutput(true);
        httpsConnection.setDoInput(true);
    }

    private StringBuilder getPostData() throws UnsupportedEncodingException 
    {
        // LinkedHashMap keeps parameters in insertion order. With a single entry the body is
        // "grant_type=password".
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("grant_type", "password");

        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String,Object> param : params.entrySet()) 
        {
            // Adds '&' only between pairs, never before the first one.
            if (postData.length() != 0) 
                postData.append('&');
            
            postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            postData.append('=');
            postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            
        }
        return postData;
    }
}
