// Stand-in for es.voghdev.pdfviewpager.library.RemotePDFViewPager (PDF view pager library): a ViewPager that,
// when made, downloads the PDF at the URL into the app's cache and reports to the given listener; the caller
// then sets a PDFPagerAdapter on the downloaded file.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        try {
            File file = File.createTempFile("remote", ".pdf", context.getCacheDir());
            new DownloadFile(listener).download(url, file.getAbsolutePath());
        } catch (IOException e) {
            listener.onFailure(e);
        }
    }
}
