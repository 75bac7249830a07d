// Stand-in for the download endpoint of Firebase Storage (firebase-storage is not served and there
// is no network): Glide takes the app's https://firebasestorage.googleapis.com/... download URLs
// from the file store of FirebaseStorage, which getReferenceFromUrl maps them to. An object that is
// not stored fails to load, as a missing object would. Registered in the manifest as a Glide module
// (meta-data value "GlideModule"); other URLs go to Glide's own loaders.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageGlideModule implements GlideModule {

    static final String HOST = "firebasestorage.googleapis.com";

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new StoredUrlLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    static class StoredUrlLoader implements ModelLoader<GlideUrl, InputStream> {

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
            return new LoadData<>(url, new StoredFileFetcher(url.toStringUrl()));
        }

        @Override
        public boolean handles(@NonNull GlideUrl url) {
            return HOST.equalsIgnoreCase(Uri.parse(url.toStringUrl()).getHost());
        }
    }

    static class StoredFileFetcher implements DataFetcher<InputStream> {

        private final String url;
        private InputStream stream;

        StoredFileFetcher(String url) {
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                StorageReference reference = FirebaseStorage.getInstance().getReferenceFromUrl(url);
                // Tasks.await refuses the main thread, so this relies on Glide calling loadData
                // from its worker threads; a missing object fails the task and so the load.
                Uri stored = Tasks.await(reference.getDownloadUrl());
                stream = new FileInputStream(stored.getPath());
                callback.onDataReady(stream);
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Nothing is left to release.
                }
            }
        }

        /**
         * There is nothing to stop, as loadData reads synchronously.
         */
        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE, as for a download, so Glide's automatic disk cache strategy keeps the source
            // bytes as it would for the network.
            return DataSource.REMOTE;
        }
    }
}
