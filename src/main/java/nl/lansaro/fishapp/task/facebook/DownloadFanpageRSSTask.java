/*
 * Downloads an RSS feed from the URL passed as the first execute argument and turns it into a
 * FanpageData holding the channel title and one FanpageItemData per item. Parsing runs on the
 * AsyncTask worker thread in doInBackground. The result, or null, then reaches onPostExecute on
 * the UI thread, which sends it to the callback's handle or handleError.
 */
package nl.lansaro.fishapp.task.facebook;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import nl.lansaro.fishapp.model.FanpageData;
import nl.lansaro.fishapp.model.FanpageItemData;
import nl.lansaro.fishapp.util.Callback;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DownloadFanpageRSSTask extends AsyncTask<String, Void, FanpageData> {

    /**
     * Receives either the parsed feed or an error message when the task finishes; the caller
     * supplies it at construction.
     */
    private Callback<FanpageData> callback;

    public DownloadFanpageRSSTask(Callback<FanpageData> callback) {
        this.callback = callback;
    }

    @Override
    protected FanpageData doInBackground(String... params) {
        try {
            URL url = new URL(params[0]);
            // The stream is read once, by the first XPath evaluation below; every later query runs
            // against the resulting channel node, not against the source.
            InputSource source = new InputSource(url.openStream());
            XPath xpath = XPathFactory.newInstance().newXPath();

            XPathExpression expression = xpath.compile("//channel");
            // Takes the first channel element anywhere in the document; if there is none, channel
            // is null and the title lookup below throws into the catch.
            Node channel = (Node) expression.evaluate(source, XPathConstants.NODE);

            expression = xpath.compile("title/text()");
            Node title = (Node) expression.evaluate(channel, XPathConstants.NODE);
            String fanpageTitle = title.getTextContent();

            List<FanpageItemData> fanpageItems = new ArrayList<FanpageItemData>();
            expression = xpath.compile("item");
            NodeList nodes = (NodeList) expression.evaluate(channel, XPathConstants.NODESET);
            // Each item needs title, description, link and pubDate text. If any is absent, its
            // Node is null and getTextContent throws, so the whole feed is reported as an error
            // rather than that item being skipped.
            for (int i = 0; i < nodes.getLength(); i++) {
                expression = xpath.compile("title/text()");
                title = (Node) expression.evaluate(nodes.item(i), XPathConstants.NODE);

                expression = xpath.compile("description/text()");
                Node content = (Node) expression.evaluate(nodes.item(i), XPathConstants.NODE);

                expression = xpath.compile("link/text()");
                Node link = (Node) expression.evaluate(nodes.item(i), XPathConstants.NODE);

                expression = xpath.compile("pubDate/text()");
                Node pubDate = (Node) expression.evaluate(nodes.item(i), XPathConstants.NODE);

                FanpageItemData data = new FanpageItemData(title.getTextContent(), content.getTextContent(), link.getTextContent(), pubDate.getTextContent());
                fanpageItems.add(data);
            }

            return new FanpageData(fanpageTitle, fanpageItems);
        } catch (MalformedURLException e) {
            // TODO log
        } catch (IOException e) {
            // TODO log
        } catch (Exception e) {
            // TODO log
        }

        // Reached after any caught exception, so every failure, whatever its type, ends as a null
        // result and the error message in onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(FanpageData result) {
        if (result == null) {
            callback.handleError("Could not load Fish Fanpage info.");
        } else {
            callback.handle(result);
        }
    }
}
