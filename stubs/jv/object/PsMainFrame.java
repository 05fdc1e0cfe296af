// Stand-in for JavaView's jv.object.PsMainFrame: the frame that hosts an applet in place of a browser.
// Its AppletStub reads the applet's parameters from name=value arguments; its AppletContext prints
// the addresses it is asked to show. Closing the frame stops and destroys the applet, then the program ends.
package jv.object;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PsMainFrame extends Frame {
	private static final long serialVersionUID = 1L;
	private final Applet applet;
	private final Map<String, String> parameters = new HashMap<>();

	public PsMainFrame(Applet applet, String[] args) {
		super(applet.getClass().getSimpleName());
		this.applet = applet;
		for (String arg : args) {
			int eq = arg.indexOf('=');
			if (eq > 0)
				parameters.put(arg.substring(0, eq), arg.substring(eq+1));
		}
		applet.setStub(new Host());
		setLayout(new BorderLayout());
		add(applet, BorderLayout.CENTER);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
	}

	private class Host implements AppletStub, AppletContext {
		// AppletStub
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return getCodeBase(); }
		public URL getCodeBase() { return applet.getClass().getProtectionDomain().getCodeSource().getLocation(); }
		public String getParameter(String name) { return parameters.get(name); }
		public AppletContext getAppletContext() { return this; }
		public void appletResize(int width, int height) { applet.setSize(width, height); }

		// AppletContext
		public void showDocument(URL url) { System.out.println("showDocument: " + url); }
		public void showDocument(URL url, String target) { showDocument(url); }
		public void showStatus(String status) { System.out.println(status); }
		public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
		public Image getImage(URL url) { return PsMainFrame.this.getToolkit().getImage(url); }
		/**
		 * Every name gives null here, even the hosted applet's, while the AppletContext contract
		 * returns the named applet.
		 */
		public Applet getApplet(String name) { return null; }
		public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
		/**
		 * Streams are dropped: `getStream` gives null for any key, where AppletContext returns the
		 * stream set last.
		 */
		public void setStream(String key, InputStream stream) { }
		public InputStream getStream(String key) { return null; }
		public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
	}
}
