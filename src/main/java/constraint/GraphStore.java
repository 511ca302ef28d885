/*
 * Each constructor fills four untyped slots differently, and each method casts the slots back to
 * the types its matching constructor stored, so a method works only on an instance built by that
 * constructor. The no-argument form supports graph work: addVertex registers keys, visitNode
 * orders vertices depth-first and rejects cycles, and obtainList and releaseList recycle lists
 * through a pool. Other constructors hold HTTP-like request fields that a writes as JSON, inputs
 * that b writes into builders, arguments that e passes on, or four trackers shared through the
 * getInstance singleton.
 */
package constraint;

import android.content.ComponentName;
import android.content.Context;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.util.Base64;
import android.util.JsonWriter;

import com.google.android.gms.internal.ads.eg;
import com.google.android.gms.internal.ads.gg;
import com.google.android.gms.internal.ads.rf;
import com.google.android.gms.internal.ads.sg;
import com.google.android.gms.internal.ads.tf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import z4.a90;
import z4.bf;
import z4.df;
import z4.h00;
import z4.h20;
import z4.la0;
import z4.m80;
import z4.v10;
import z4.v80;
import z4.wj;

// Holds up to four values whose meaning depends on the constructor used.
public class GraphStore implements df, rf, la0 {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    /**
     * Lazily created singleton used only by getInstance.
     */
    public static GraphStore instance;
    /**
     * The four tracker fields are set only by the Context constructor, which also stores the same
     * objects in first through fourth.
     */
    public BatteryNotLowTracker batteryNotLowTracker;
    public BatteryChargingTracker batteryChargingTracker;
    public NetworkStateTracker networkStateTracker;
    public StorageNotLowTracker storageNotLowTracker;

    public GraphStore() {
        // The pool keeps at most ten released lists, so lists released after it is full are not
        // kept.
        this.first = new Pools.SimplePool<>(10);
        // Maps each vertex to its neighbour list, which visitNode reads as an ArrayList.
        this.second = new SimpleArrayMap();
        this.third = new ArrayList();
        this.fourth = new HashSet();
    }

    @Override
    public void a(JsonWriter jsonWriter) throws IOException {
        // These casts hold only for the (String, String, Map, byte[]) constructor, and any other
        // instance throws ClassCastException here.
        String uri = (String) this.first;
        String verb = (String) this.second;
        Map headers = (Map) this.third;
        byte[] body = (byte[]) this.fourth;
        Object ignored = bf.b;
        // Writes a "params" object containing a "firstline" object with uri and verb, then
        // whatever bf.b writes for the headers, then the optional body. For example, uri "/x" and
        // verb "GET" start the output as {"params":{"firstline":{"uri":"/x","verb":"GET"}.
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("uri").value(uri);
        jsonWriter.name("verb").value(verb);
        jsonWriter.endObject();
        bf.b(jsonWriter, headers);
        if (body != null) {
            // The body is optional. Base64.DEFAULT inserts line breaks into long output.
            jsonWriter.name("body").value(Base64.encodeToString(body, Base64.DEFAULT));
        }
        jsonWriter.endObject();
    }

    @Override
    public void b(gg.a_2 builder) {
        tf.a_2 tfValue = ((tf.a_2)this.first);
        String egText = (String)this.second;
        sg sgValue = ((sg)this.third);
        String ggText = (String)this.fourth;
        tf.b_2 tfBuilder = builder.r().w();
        // When the builder's g flag is set, n() runs and the flag is cleared before f is written.
        // The same step comes before every later write to egBuilder and builder.
        if(tfBuilder.g) {
            tfBuilder.n();
            tfBuilder.g = false;
        }

        // tfValue goes into the tf sub-builder, which is then attached back to the outer builder
        // through o.
        tf.y(tfBuilder.f, tfValue);
        builder.o(tfBuilder);
        eg.a_2 egBuilder = builder.f.H().w();
        if(egBuilder.g) {
            egBuilder.n();
            egBuilder.g = false;
        }

        // egText is written first and sgValue second, and p then attaches the eg sub-builder.
        eg.z(egBuilder.f, egText);
        if(egBuilder.g) {
            egBuilder.n();
            egBuilder.g = false;
        }

        eg.y(egBuilder.f, sgValue);
        builder.p(egBuilder);
        if(builder.g) {
            builder.n();
            builder.g = false;
        }

        // ggText is written last and goes straight onto the outer builder.
        gg.F(builder.f, ggText);
    }

    public void addVertex(Object vertexData) {
        // A vertex is added with a null neighbour list only when it is absent, so a repeated call
        // keeps any existing edges.
        if (((SimpleArrayMap)second).indexOfKey(vertexData) >= 0) {
        }
        else {
            ((SimpleArrayMap)second).put(vertexData, null);
        }
    }

    /**
     * sortedList holds finished vertices and visitedNodes holds those on the current path, and
     * reaching a vertex already on the path means a cycle. Neighbours finish first, so each vertex
     * lands after everything it points to. For example, A→B→C gives [C, B, A], while A→B→A throws.
     */
    public void visitNode(Object currentVertex, ArrayList sortedList, HashSet visitedNodes) {
        if (!sortedList.contains(currentVertex)) {
            if (visitedNodes.contains(currentVertex)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            visitedNodes.add(currentVertex);
            // A vertex with no entry or a null list is treated as a leaf.
            ArrayList neighbors = (ArrayList) ((SimpleArrayMap) this.second).getOrDefault(currentVertex, null);
            if (neighbors != null) {
                for (int i = 0, size = neighbors.size(); i < size; ++i) {
                    visitNode(neighbors.get(i), sortedList, visitedNodes);
                }
            }
            // Removing the vertex on return lets a vertex reached by two separate paths, as in a
            // diamond, be skipped by the sortedList check instead of being reported as a cycle.
            visitedNodes.remove(currentVertex);
            sortedList.add(currentVertex);
        }
    }

    @Override
    public Object e(Object input) throws a90, v10 {
        // These casts expect the (h20, v80, m80, h00) constructor. The input must be null, because
        // no Void instance exists to pass the cast.
        h20 target = (h20)first;
        v80 firstArg = (v80)second;
        m80 secondArg = (m80)third;
        h00 thirdArg = (h00)fourth;
        Void ignored = (Void)input;
        return target.b.a(firstArg, secondArg, thirdArg);
    }

    public GraphStore(ICustomTabsService primary, ICustomTabsCallback secondary, ComponentName componentName) {
        this.first = new Object();
        this.second = primary;
        this.third = secondary;
        this.fourth = componentName;
    }

    public GraphStore(Context context, TaskExecutor taskExecutor) {
        // Every tracker receives the application context, and each one is stored both in its typed
        // field and in a slot.
        Context appContext = context.getApplicationContext();
        this.first = batteryNotLowTracker = new BatteryNotLowTracker(appContext, taskExecutor);
        this.second = batteryChargingTracker = new BatteryChargingTracker(appContext, taskExecutor);
        this.third = networkStateTracker = new NetworkStateTracker(appContext, taskExecutor);
        this.fourth = storageNotLowTracker = new StorageNotLowTracker(appContext, taskExecutor);
    }

    public GraphStore(tf.a_2 tfValue, String egText, sg sgValue, String ggText) {
        this.first =  tfValue;
        this.second = egText;
        this.third = sgValue;
        this.fourth = ggText;
    }

    public GraphStore(String uri, String verb, Map headers, byte[] body) {
        this.first = uri;
        this.second = verb;
        this.third = headers;
        this.fourth = body;
    }

    public GraphStore(wj value) {
        // Only fourth is set, so the other three slots stay null.
        this.fourth = value;
    }

    public GraphStore(h20 target, v80 firstArg, m80 secondArg, h00 thirdArg) {
        this.first = target;
        this.second = firstArg;
        this.third = secondArg;
        this.fourth = thirdArg;
    }

    public static synchronized GraphStore getInstance(Context context, TaskExecutor taskExecutor) {
        // Synchronization gives concurrent callers one shared instance, and later calls ignore
        // their context and taskExecutor arguments.
        if (instance == null) {
            instance = new GraphStore(context, taskExecutor);
        }
        return instance;
    }

    // Takes a list from the pool, or creates one if the pool is empty.
    public ArrayList obtainList() {
        ArrayList list = (ArrayList) ((Pools.SimplePool) this.first).acquire();
        return list == null ? new ArrayList() : list;
    }

    public void releaseList(ArrayList list) {
        // The list is cleared before it returns to the pool, so obtainList hands out empty lists.
        list.clear();
        ((Pools.SimplePool) this.first).release(list);
    }

}
