package cn.telvobex.feoa;

import org.junit.rules.ExternalResource;

import officeserver.OfficeServer;

/** Runs the office server replacement on a free loopback port for one test. */
public final class OfficeServerRule extends ExternalResource {

    private OfficeServer server;

    @Override
    protected void before() throws Throwable {
        server = new OfficeServer();
        server.start(0);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public OfficeServer server() {
        return server;
    }

    public String port() {
        return String.valueOf(server.getPort());
    }
}
