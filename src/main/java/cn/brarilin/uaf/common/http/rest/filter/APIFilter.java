/*
 * Restricts REST calls to an allow-list of client IP addresses. init builds the set from a text
 * file named by the ipconfig context parameter, then adds the host's own interface addresses.
 * doFilter lets a call through by returning null when the remote address is in the set. Otherwise
 * it logs the address and returns the predefined authorization failure. After destroy clears the
 * set, every call is rejected.
 */
package cn.brarilin.uaf.common.http.rest.filter;

import cn.vlabs.rest.RestSession;
import cn.vlabs.rest.protocal.Envelope;
import cn.vlabs.rest.server.Predefined;
import cn.vlabs.rest.server.filter.Filter;
import cn.vlabs.rest.server.filter.RequestContext;
import cn.vlabs.rest.server.filter.RestContext;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashSet;

import org.apache.log4j.Logger;

public class APIFilter implements Filter {
    private static Logger log = Logger.getLogger(APIFilter.class);
    private HashSet<String> ips;
    @Override
    public void destroy() {
        ips=null;

    }

    @Override
    public Envelope doFilter(Method method, Object[] args, RequestContext context, RestSession session) {
        // The match is an exact string comparison, so an address must be written in the file in
        // the same text form that getRemoteAddr returns.
        if(ips!=null && ips.contains(context.getRemoteAddr()))
            return null;
        log.error(context.getRemoteAddr()+" is reject!");
        return Predefined.AUTHORIZE_FAILED;
    }

    @Override
    public void init(RestContext context) {
        String ipfile = context.getParameter("ipconfig");
        if(ipfile==null)
            ipfile="/WEB-INF/conf/accessIPs.properties";
        // The set is created before the file is opened, so an unreadable file still leaves a
        // non-null, empty set.
        this.ips = new HashSet<String>();
        String fileName=context.getRealPath(ipfile);
        try(BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),"UTF-8"))){
            String line=null;
            while((line=reader.readLine())!=null){
                line = line.trim();
                // Lines are trimmed, and blank lines and lines starting with # are skipped; every
                // other line is taken whole as one address.
                if(line.length()>0 && !line.startsWith("#"))
                    ips.add(line);
            }
            // Also allow every address of the local network interfaces
            Enumeration<NetworkInterface> netInterfaces=NetworkInterface.getNetworkInterfaces();
            while(netInterfaces.hasMoreElements()){
                NetworkInterface ni = netInterfaces.nextElement();
                Enumeration<InetAddress> localips = ni.getInetAddresses();
                while(localips.hasMoreElements()){
                    ips.add(localips.nextElement().getHostAddress());
                }
            }

        }catch (Exception e) {
            log.error("初始化允许通过api访问系统的Ip列表失败:"+e.getMessage());
        }
    }

}
