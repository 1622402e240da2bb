package app.startup;

import android.net.Uri;
import android.os.Environment;

import com.rennotix.topnote.NoteFlutterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Set;

import collections.CollectionSupport;
import collections.EmptyCollections;
import collections.IterableSupport;
import collections.MapUtils;
import files.DirectoryWalk;
import files.SequenceIterator;
import files.WalkDirection;
import functions.ValueProducer;
import sequences.FilteredSequence;
import sequences.WalkFilter;
import support.Ranges;
import support.SetSupport;
import values.KeyValue;

// Lists files from external storage, keeping at most maxCount (clamped to 1..500) of them.
public final class FileScanSupplier implements ValueProducer {
    public final int kind;  // 0 = files accepted by WalkFilter(3), otherwise documents by extension
    public final NoteFlutterActivity activity;
    public final int maxCount;

    @Override
    public final Object invoke() {
        Object result = EmptyCollections.LIST;
        switch (kind) {
            case 0 -> {
                // Out-of-range counts are pulled in, e.g. 0 becomes 1 and 1000 becomes 500.
                int limit = Ranges.clamp(maxCount, 1, 500);
                File root = Environment.getExternalStorageDirectory();
                // Without external storage the result stays the empty list, and the loop below
                // adds nothing.
                if (root.exists()) {
                    // Bounded heap: whenever it grows past limit, poll drops its head under
                    // SortComparator(2), so memory stays at limit + 1 files however many are
                    // walked. With limit 2 and three files, the one ordered first is dropped.
                    PriorityQueue<File> queue = new PriorityQueue<>(new SortComparator(2));
                    DirectoryWalk walk = new DirectoryWalk(root, WalkDirection.TOP_DOWN, new WalkFilter(activity, 2));
                    SequenceIterator walkIterator = new SequenceIterator(new FilteredSequence(walk, new WalkFilter(3), 0));
                    while (walkIterator.hasNext()) {
                        queue.add((File) walkIterator.next());
                        if (queue.size() > limit) {
                            queue.poll();
                        }
                    }
                    // The kept files are then put into display order with SortComparator(3), not
                    // the heap comparator.
                    result = IterableSupport.sortedWith((Iterable) IterableSupport.toList(queue), new SortComparator(3));
                }
                Iterable files = (Iterable) result;
                ArrayList<Object> list = new ArrayList<>(CollectionSupport.sizeOf(files));
                Iterator fileIterator = files.iterator();
                while (fileIterator.hasNext()) {
                    File file = (File) fileIterator.next();
                    list.add(MapUtils.mapOf(new KeyValue[] {
                        new KeyValue("uri", Uri.fromFile(file).toString()),
                        new KeyValue("name", NoteFlutterActivity.sanitizePdfFileName(file.getName())),
                        new KeyValue("sizeBytes", file.length()),
                        new KeyValue("modifiedTimeMs", file.lastModified())}));
                }
                return list;
            }
            default -> {
                int limit = Ranges.clamp(maxCount, 1, 500);
                File root = Environment.getExternalStorageDirectory();
                if (root.exists()) {
                    // Extensions are lower case because FileFilterFunction lower-cases each file's
                    // extension before matching.
                    Set extensions = SetSupport.setOf(new String[] { "pdf", "doc", "docx", "ppt", "pptx" });
                    PriorityQueue<File> queue = new PriorityQueue<>(new SortComparator(0));
                    DirectoryWalk walk = new DirectoryWalk(root, WalkDirection.TOP_DOWN, new WalkFilter(activity, 1));
                    SequenceIterator walkIterator = new SequenceIterator(new FilteredSequence(walk, new FileFilterFunction(extensions, 0), 0));
                    while (walkIterator.hasNext()) {
                        queue.add((File) walkIterator.next());
                        if (queue.size() > limit) {
                            queue.poll();
                        }
                    }
                    Iterable files = (Iterable) IterableSupport.sortedWith((Iterable) IterableSupport.toList(queue), new SortComparator(1));
                    ArrayList<Object> list = new ArrayList<>(CollectionSupport.sizeOf(files));
                    result = list;
                    Iterator fileIterator = files.iterator();
                    while (fileIterator.hasNext()) {
                        File file = (File) fileIterator.next();
                        list.add(MapUtils.mapOf(new KeyValue[] {
                            new KeyValue("uri", Uri.fromFile(file).toString()),
                            new KeyValue("name", NoteFlutterActivity.sanitizeFileName(file.getName())),
                            new KeyValue("sizeBytes", file.length()),
                            new KeyValue("modifiedTimeMs", file.lastModified())}));
                    }
                }
                // Without external storage this is still the empty list.
                return result;
            }
        }
    }

    public FileScanSupplier(NoteFlutterActivity activity, int maxCount, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.maxCount = maxCount;
    }
}
