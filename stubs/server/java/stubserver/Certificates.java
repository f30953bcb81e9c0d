package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the stub's key pair and certificate (every host name as a subject alternative name) with
 * the JDK's keytool: server.p12 holds the key, truststore.p12 the certificate that the test JVM
 * trusts through -Djavax.net.ssl.trustStore. Made again when the host list changes.
 */
class Certificates {

    static File make(File dir, List<String> hosts) throws IOException, InterruptedException {
        dir.mkdirs();
        File keystore = new File(dir, "server.p12");
        File cert = new File(dir, "server.cer");
        File trust = new File(dir, "truststore.p12");
        File names = new File(dir, "hosts.txt");
        String san = "SAN=dns:" + String.join(",dns:", hosts) + ",ip:127.0.0.1";
        if (keystore.exists() && trust.exists() && names.exists()
                && new String(java.nio.file.Files.readAllBytes(names.toPath()), "UTF-8").equals(san)) {
            return keystore;
        }
        keystore.delete();
        cert.delete();
        trust.delete();
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stub backend", "-ext", san,
                "-keystore", keystore.getPath(), "-storetype", "PKCS12",
                "-storepass", StubServer.PASSWORD, "-keypass", StubServer.PASSWORD);
        keytool("-exportcert", "-alias", "stub", "-keystore", keystore.getPath(),
                "-storepass", StubServer.PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(),
                "-keystore", trust.getPath(), "-storetype", "PKCS12", "-storepass", StubServer.PASSWORD);
        java.nio.file.Files.write(names.toPath(), san.getBytes("UTF-8"));
        return keystore;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        for (String a : args) {
            cmd.add(a);
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(out, "UTF-8"));
        }
    }
}
