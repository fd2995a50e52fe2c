/*
 * Periodically reads every Micrometer meter whose Prometheus-convention name fully matches a
 * configured regex, flattens it into Sample objects, and pushes them in batches through
 * AomService. One scheduled trigger task picks the format on each run from the configured URL: a
 * URL ending in DEFAULT_URI gets JSON ArrayNodes of MetricDataItem, and any other URL gets
 * Prometheus remote-write TimeSeries wrapped in WriteRequests. Every sample merges the meter's
 * tags, an optional le/quantile tag, environment tags gathered once at startup and configured
 * tags, with count and length caps. After the main report, CSE metrics from CSEMetricsBridge are
 * sent in the JSON format whenever CSE is configured.
 */
package com.huawei.devspore.probe.schedule;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.devspore.probe.condition.AomEnableCondition;
import com.huawei.devspore.probe.config.CSEMetricsBridge;
import com.huawei.devspore.probe.config.DevsporeMetricsProperties;
import com.huawei.devspore.probe.model.Dimension;
import com.huawei.devspore.probe.model.MetricDataItem;
import com.huawei.devspore.probe.model.MetricItemInfo;
import com.huawei.devspore.probe.model.ValueData;
import com.huawei.devspore.probe.service.AomService;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.FunctionCounter;
import io.micrometer.core.instrument.FunctionTimer;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.LongTaskTimer;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.TimeGauge;
import io.micrometer.core.instrument.Timer;
import io.micrometer.core.instrument.distribution.CountAtBucket;
import io.micrometer.core.instrument.distribution.ValueAtPercentile;
import io.micrometer.prometheus.PrometheusNamingConvention;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.PeriodicTrigger;
import org.springframework.stereotype.Component;

import prometheus.Remote;
import prometheus.Types;

/**
 * Created only when AomEnableCondition matches; implementing SchedulingConfigurer lets
 * configureTasks register the push task with Spring's scheduler.
 */
@Component
@EnableScheduling
@Conditional(AomEnableCondition.class)
public class UploadMetricData implements SchedulingConfigurer {
    private static final Logger log = LoggerFactory.getLogger(UploadMetricData.class);
    /**
     * Length cap for tag keys in both formats, and also for unit strings in the JSON format.
     */
    public static final int MAX_NAME_LENGTH = 32;
    /**
     * Length cap for tag values in both formats; longer values keep only their first 64
     * characters.
     */
    public static final int MAX_VALUE_LENGTH = 64;
    /**
     * Length cap for metric names, applied only in the JSON format; the remote-write __name__
     * label is never truncated.
     */
    public static final int MAX_METRIC_NAME_LENGTH = 255;
    /**
     * Upper bound on the number of tags one sample may carry, enforced in getTags.
     */
    public static final int MAX_DIMENSION_LENGTH = 50;
    /**
     * Suffix of the configured URL that selects the JSON report path instead of remote-write.
     */
    public static final String DEFAULT_URI = "/ams/report/metricdata";
    /**
     * Label that carries the metric name in each remote-write TimeSeries, added ahead of all other
     * labels.
     */
    public static final String LABEL_NAME = "__name__";

    /**
     * Seconds between pushes, default 60; read again every time the trigger computes the next run.
     */
    @Value("${devspore.probe.aom.push-interval-seconds:60}")
    private int pushIntervalSeconds;
    /**
     * Regex that a meter's full convention name must match; the default accepts only names made
     * wholly of word characters.
     */
    @Value("${devspore.probe.aom.pattern:\\w*}")
    private String pattern;
    @Autowired
    private DevsporeMetricsProperties devsporeMetricsProperties;
    /**
     * Filled once by init and passed by reference into every Sample, so all samples share the same
     * environment tags.
     */
    private List<Tag> envTags = new ArrayList<>();
    /**
     * When false, init adds no environment tags and envTags stays empty.
     */
    @Value("${devspore.probe.aom.external-env-info:false}")
    private boolean externalEnvInfo;

    /**
     * Number of samples per request in both formats.
     */
    @Value("${devspore.probe.aom.batch-size:60}")
    private int batchSize;

    /**
     * Required property with no default; only its suffix is examined here, to choose the report
     * format.
     */
    @Value("${devspore.probe.aom.url}")
    private String url;

    // collect CAS environment variables as extra tags when enabled
    @PostConstruct
    public void init() {
        // Each of the eight tags is added even when its variable is unset, with an empty value, so
        // enabling this always yields all eight keys.
        if (externalEnvInfo) {
            String casComponentId = System.getenv("CAS_COMPONENT_ID") != null ? System.getenv("CAS_COMPONENT_ID") : "";
            String casComponentName = System.getenv("CAS_COMPONENT_NAME") != null ? System.getenv("CAS_COMPONENT_NAME") : "";
            String casInstanceId = System.getenv("CAS_INSTANCE_ID") != null ? System.getenv("CAS_INSTANCE_ID") : "";
            String casInstanceName = System.getenv("CAS_INSTANCE_NAME") != null ? System.getenv("CAS_INSTANCE_NAME") : "";
            String casEnvironmentId = System.getenv("CAS_ENVIRONMENT_ID") != null ? System.getenv("CAS_ENVIRONMENT_ID") : "";
            String casEnvironmentName = System.getenv("CAS_ENVIRONMENT_NAME") != null ? System.getenv("CAS_ENVIRONMENT_NAME") : "";
            String casApplicationId = System.getenv("CAS_APPLICATION_ID") != null ? System.getenv("CAS_APPLICATION_ID") : "";
            String casApplicationName = System.getenv("CAS_APPLICATION_NAME") != null ? System.getenv("CAS_APPLICATION_NAME") : "";
            envTags.add(Tag.of("casComponentID", casComponentId));
            envTags.add(Tag.of("casComponentName", casComponentName));
            envTags.add(Tag.of("casInstanceID", casInstanceId));
            envTags.add(Tag.of("casInstanceName", casInstanceName));
            envTags.add(Tag.of("casEnvironmentID", casEnvironmentId));
            envTags.add(Tag.of("casEnvironmentName", casEnvironmentName));
            envTags.add(Tag.of("casApplicationID", casApplicationId));
            envTags.add(Tag.of("casApplicationName", casApplicationName));
        }
    }

    /**
     * Performs the actual HTTP reports, one call per batch.
     */
    @Resource
    private AomService aomService;

    /**
     * Source of all meters; it is re-read on every run, so meters registered later are picked up.
     */
    @Autowired
    MeterRegistry registry;

    /**
     * Supplies the separately generated CSE metrics and reports whether CSE is configured.
     */
    @Autowired
    CSEMetricsBridge cseMetricsBridge;

    @Override
    public void configureTasks(ScheduledTaskRegistrar scheduledTaskRegistrar) {
        // Runs once per trigger firing; the format is decided anew each run, and empty batch lists
        // skip the service call entirely.
        scheduledTaskRegistrar.addTriggerTask(() -> {
            if (url.endsWith(DEFAULT_URI)) {
                List<ArrayNode> metrics = generateMetrics();
                if (!metrics.isEmpty()) {
                    reportMetricsToAom(metrics);
                }
            } else {
                List<List<Types.TimeSeries>> requestLists = generateMetricsV2();
                if (!requestLists.isEmpty()) {
                    reportMetricsToAomV2(requestLists);
                }
            }
            // CSE metrics always go through the JSON report path, whichever format the main
            // metrics used.
            if (cseMetricsBridge.isCSEConfigure()) {
                List<ArrayNode> cseMetrics = cseMetricsBridge.generateCSEMetrics();
                if (!cseMetrics.isEmpty()) {
                    reportMetricsToAom(cseMetrics);
                }
            }
        }, triggerContext -> {
            // PeriodicTrigger defaults to fixed delay, so the first run starts at once and each
            // later run starts one interval after the previous run finished.
            PeriodicTrigger periodicTrigger = new PeriodicTrigger(Duration.ofSeconds(pushIntervalSeconds));
            return periodicTrigger.nextExecution(triggerContext);
        });
    }

    /**
     * Shared Jackson mapper that turns MetricDataItem objects into tree nodes for the JSON format.
     */
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Used both for the pattern match and for sample names and tags, so filtering sees exactly the
     * names that get reported.
     */
    private final PrometheusNamingConvention convention = new PrometheusNamingConvention();

    // convert meterRegistry's metrics to ams' metrics
    private List<ArrayNode> generateMetrics() {
        // One ArrayNode per request body, each holding up to batchSize metrics.
        List<ArrayNode> requestObjs = new ArrayList<>();
        List<Sample> samples = new ArrayList<>();
        for (Meter meter : registry.getMeters()) {
            // NFKC-normalize the configured pattern before matching meter names
            String pattern_verify = Normalizer.normalize(Objects.requireNonNull(pattern), Normalizer.Form.NFKC);
            // Pattern.matches demands a match of the whole name, not a substring, and recompiles
            // the pattern for every meter.
            if (!Pattern.matches(pattern_verify, meter.getId().getConventionName(convention))) {
                continue;
            }
            samples.addAll(meterToSample(meter));
        }
        // Starts a new array whenever num is a multiple of batchSize; for example, batchSize 60
        // and 130 samples give arrays of 60, 60 and 10.
        for (int num = 0; num < samples.size(); num++) {
            if (batchSize < 0) {
                log.error("Batch size of request body must be an integer greater than 0");
            }
            if (num % batchSize == 0) {
                requestObjs.add(mapper.createArrayNode());
            }
            // Each metric goes into the newest array, which the modulo check above has already
            // created.
            requestObjs.get(requestObjs.size() - 1).add(sampleToMetric(samples.get(num)));
        }
        return requestObjs;
    }

    /**
     * Selects meters exactly like generateMetrics but batches into remote-write TimeSeries lists.
     */
    private List<List<Types.TimeSeries>> generateMetricsV2() {
        List<Sample> samples = new ArrayList<>();
        for (Meter meter : registry.getMeters()) {
            // NFKC-normalize the configured pattern before matching meter names
            String pattern_verify = Normalizer.normalize(Objects.requireNonNull(pattern), Normalizer.Form.NFKC);
            if (!Pattern.matches(pattern_verify, meter.getId().getConventionName(convention))) {
                continue;
            }
            samples.addAll(meterToSample(meter));
        }
        List<Types.TimeSeries> timeSeries = new ArrayList<>();
        List<List<Types.TimeSeries>> timeSerieLists = new ArrayList<>();
        if (batchSize < 0) {
            log.error("Batch size of request body must be an integer greater than 0");
        }
        if (samples.isEmpty()) {
            return timeSerieLists;
        }
        // The first sample seeds the first batch, so the loop below starts at index 1.
        timeSeries.add(sampleToMetricV2(samples.get(0)));
        // With exactly one sample the loop never runs, so that lone batch has to be added here.
        if (samples.size() == 1) {
            timeSerieLists.add(timeSeries);
        }
        for (int num = 1; num < samples.size(); num++) {
            timeSeries.add(sampleToMetricV2(samples.get(num)));
            // num + 1 is the count of samples taken so far; with batchSize 60, the batch is
            // flushed after indices 59 and 119.
            if ((num + 1) % batchSize == 0) {
                timeSerieLists.add(timeSeries);
                timeSeries = new ArrayList<>();
            }
            // Adds the last, partial batch; for 130 samples and batchSize 60, 130 % 60 = 10 > 0 at
            // index 129, so a batch of 10 is added. For an exact multiple such as 120, this test
            // fails, so no empty batch follows.
            if (samples.size() % batchSize > 0 && num == samples.size() - 1) {
                timeSerieLists.add(timeSeries);
            }
        }
        return timeSerieLists;
    }

    /**
     * Jackson serializes the model object, so the JSON field names come from MetricDataItem and
     * its nested types.
     */
    private JsonNode sampleToMetric(Sample sample) {
        MetricDataItem metricDataItem = buildMetricDataItem(sample);
        return mapper.convertValue(metricDataItem, JsonNode.class);
    }

    /**
     * The collect time is the wall clock at conversion, so samples of one run can differ by a few
     * milliseconds.
     */
    private MetricDataItem buildMetricDataItem(Sample sample) {
        return new MetricDataItem()
                .setMetric(buildMetricItemInfo(sample))
                .setValues(buildValues(sample))
                .setCollectTime(System.currentTimeMillis());
    }

    /**
     * Every JSON metric shares the fixed namespace "devspore.prometheus"; only the dimensions
     * vary.
     */
    private MetricItemInfo buildMetricItemInfo(Sample sample) {
        return new MetricItemInfo()
                .setDimensions(buildDimensions(sample))
                .setNamespace("devspore.prometheus");
    }

    /**
     * Dimension order follows HashSet iteration from getTags, not the order of the meter's tags.
     */
    private List<Dimension> buildDimensions(Sample sample) {
        Set<Tag> totalTags = getTags(sample);
        return totalTags.stream().map(this::buildDimensions).collect(Collectors.toList());
    }

    /**
     * Truncates rather than rejecting: a 40-character key keeps its first 32 characters, and a
     * 70-character value keeps its first 64.
     */
    private Dimension buildDimensions(Tag tag) {
        return new Dimension()
                .setName(tag.getKey().length() > MAX_NAME_LENGTH ? tag.getKey().substring(0, MAX_NAME_LENGTH) : tag.getKey())
                .setValue(tag.getValue().length() > MAX_VALUE_LENGTH ? tag.getValue().substring(0, MAX_VALUE_LENGTH) : tag.getValue());
    }

    /**
     * A null unit, as on timer _count samples, leaves the unit field unset; otherwise the unit is
     * cut to MAX_NAME_LENGTH. The value is always typed "float".
     */
    private List<ValueData> buildValues(Sample sample) {
        if (sample.getUnit() == null) {
            return Collections.singletonList(new ValueData()
                    .setMetricName(sample.getName().length() > MAX_METRIC_NAME_LENGTH ? sample.getName().substring(0, MAX_METRIC_NAME_LENGTH) : sample.getName())
                    .setType("float")
                    .setValue(sample.getValue()));
        }
        return Collections.singletonList(new ValueData()
                .setMetricName(sample.getName().length() > MAX_METRIC_NAME_LENGTH ? sample.getName().substring(0, MAX_METRIC_NAME_LENGTH) : sample.getName())
                .setUnit(sample.getUnit().length() > MAX_NAME_LENGTH ? sample.getUnit().substring(0, MAX_NAME_LENGTH) : sample.getUnit())
                .setType("float")
                .setValue(sample.getValue()));
    }

    /**
     * Writes a sample into raw Jackson nodes without any truncation; a null unit is written as a
     * JSON null instead of being left out.
     */
    public static void fillNode(Sample sample, ObjectNode node, ObjectNode metricObj, ArrayNode values, ObjectNode value) {
        value.put("unit", sample.getUnit());
        value.put("metric_name", sample.getName());
        value.put("type", "float");
        value.put("value", sample.getValue());
        values.add(value);
        node.putPOJO("metric", metricObj);
        node.putPOJO("values", values);
        node.put("collect_time", System.currentTimeMillis());
    }


    // report metrics to ams
    private void reportMetricsToAom(final List<ArrayNode> nodes) {
        // Reports batches one after another on the scheduler thread, one service call per
        // ArrayNode.
        for (ArrayNode node : nodes) {
            aomService.reportMetricToAom(node);
        }
    }

    /**
     * Each batch becomes one remote-write WriteRequest holding all of that batch's series.
     */
    private void reportMetricsToAomV2(final List<List<Types.TimeSeries>> requestLists) {
        for (List<Types.TimeSeries> requestList : requestLists) {
            aomService.reportMetricToAomV2(Remote.WriteRequest.newBuilder().addAllTimeseries(requestList).build());
        }
    }

    /**
     * The check order matters: TimeGauge extends Gauge, so it is tested first to get its seconds
     * conversion.
     */
    private List<Sample> meterToSample(Meter meter) {
        if (meter instanceof TimeGauge) {
            return timeGaugeToSample((TimeGauge) meter);
        }
        if (meter instanceof Gauge) {
            return gaugeToSample((Gauge) meter);
        }
        if (meter instanceof Counter) {
            return counterToSample((Counter) meter);
        }
        if (meter instanceof Timer) {
            return timerToSample((Timer) meter);
        }
        if (meter instanceof DistributionSummary) {
            return distributionSummaryToSample((DistributionSummary) meter);
        }
        if (meter instanceof LongTaskTimer) {
            return longTaskTimerToSample((LongTaskTimer) meter);
        }
        if (meter instanceof FunctionCounter) {
            return functionCounterToSample((FunctionCounter) meter);
        }
        if (meter instanceof FunctionTimer) {
            return functionTimerToSample((FunctionTimer) meter);
        }
        // Meters of any other type produce no samples.
        return Collections.emptyList();
    }

    /**
     * The value is converted to seconds, while the reported unit is still the meter's base unit.
     */
    private List<Sample> timeGaugeToSample(TimeGauge meter) {
        return Collections.singletonList(new Sample(meter.getId().getConventionName(convention), meter.getId().getConventionTags(convention), null, envTags,
                meter.getId().getBaseUnit(), meter.value(TimeUnit.SECONDS)));
    }

    private List<Sample> gaugeToSample(Gauge meter) {
        return Collections.singletonList(new Sample(meter.getId().getConventionName(convention), meter.getId().getConventionTags(convention), null, envTags,
                meter.getId().getBaseUnit(), meter.value()));
    }

    /**
     * Reports the counter's cumulative count, not a per-interval delta.
     */
    private List<Sample> counterToSample(Counter meter) {
        return Collections.singletonList(new Sample(meter.getId().getConventionName(convention), meter.getId().getConventionTags(convention), null, envTags,
                meter.getId().getBaseUnit(), meter.count()));
    }

    /**
     * Emits one _bucket sample per histogram bucket tagged le, one sample per percentile under the
     * bare name tagged quantile, then _count, _sum and _max. For example, a 0.5 bucket gives
     * le="0.5" and a 0.95 percentile gives quantile="0.95".
     */
    private List<Sample> distributionSummaryToSample(DistributionSummary meter) {
        List<Sample> samples = new ArrayList<>();
        for (CountAtBucket countAtBucket : meter.takeSnapshot().histogramCounts()) {
            samples.add(new Sample(meter.getId().getConventionName(convention) + "_bucket", meter.getId().getConventionTags(convention),
                    Tag.of("le", String.valueOf(countAtBucket.bucket())), envTags, meter.getId().getBaseUnit(), countAtBucket.count()));
        }
        for (ValueAtPercentile valueAtPercentile : meter.takeSnapshot().percentileValues()) {
            samples.add(new Sample(meter.getId().getConventionName(convention), meter.getId().getConventionTags(convention),
                    Tag.of("quantile", String.valueOf(valueAtPercentile.percentile())), envTags, meter.getId().getBaseUnit(), valueAtPercentile.value()));
        }
        samples.add(new Sample(meter.getId().getConventionName(convention) + "_count", meter.getId().getConventionTags(convention), null, envTags,
                meter.getId().getBaseUnit(), meter.count()));
        samples.add(new Sample(meter.getId().getConventionName(convention) + "_sum", meter.getId().getConventionTags(convention), null, envTags,
                meter.getId().getBaseUnit(), meter.totalAmount()));
        samples.add(new Sample(meter.getId().getConventionName(convention) + "_max", meter.getId().getConventionTags(convention), null, envTags,
                meter.getId().getBaseUnit(), meter.max()));
        return samples;
    }

    /**
     * Only _count, _max and _sum are emitted, with times in seconds; _count has no unit, and timer
     * histograms are not reported.
     */
    private List<Sample> timerToSample(Timer meter) {
        return Arrays.asList(
                new Sample(meter.getId().getConventionName(convention) + "_count", meter.getId().getConventionTags(convention), null, envTags,
                        null, meter.count()),
                new Sample(meter.getId().getConventionName(convention) + "_max", meter.getId().getConventionTags(convention), null, envTags,
                        meter.getId().getBaseUnit(), meter.max(TimeUnit.SECONDS)),
                new Sample(meter.getId().getConventionName(convention) + "_sum", meter.getId().getConventionTags(convention), null, envTags,
                        meter.getId().getBaseUnit(), meter.totalTime(TimeUnit.SECONDS)));
    }

    /**
     * Reports active tasks as a unitless count, and both the total duration and the longest
     * running task in seconds.
     */
    private List<Sample> longTaskTimerToSample(LongTaskTimer meter) {
        return Arrays.asList(
                new Sample(meter.getId().getConventionName(convention) + "_active_count", meter.getId().getConventionTags(convention), null, envTags,
                        null, meter.activeTasks()),
                new Sample(meter.getId().getConventionName(convention) + "_duration_sum", meter.getId().getConventionTags(convention), null, envTags,
                        meter.getId().getBaseUnit(), meter.duration(TimeUnit.SECONDS)),
                new Sample(meter.getId().getConventionName(convention) + "_max", meter.getId().getConventionTags(convention), null, envTags,
                        meter.getId().getBaseUnit(), meter.max(TimeUnit.SECONDS)));
    }

    /**
     * Cumulative count from the counter's backing function, reported as a single sample.
     */
    private List<Sample> functionCounterToSample(FunctionCounter meter) {
        return Collections.singletonList(new Sample(meter.getId().getConventionName(convention), meter.getId().getConventionTags(convention), null, envTags,
                meter.getId().getBaseUnit(), meter.count()));
    }

    /**
     * Reports only count and total time in seconds; function timers give no max here.
     */
    private List<Sample> functionTimerToSample(FunctionTimer meter) {
        return Arrays.asList(
                new Sample(meter.getId().getConventionName(convention) + "_count", meter.getId().getConventionTags(convention), null, envTags,
                        null, meter.count()),
                new Sample(meter.getId().getConventionName(convention) + "_sum", meter.getId().getConventionTags(convention), null, envTags,
                        meter.getId().getBaseUnit(), meter.totalTime(TimeUnit.SECONDS)));
    }

    /**
     * Builds one series whose first label is __name__, taken from the untruncated sample name,
     * followed by the truncated tags and one sample stamped with the current time in milliseconds.
     */
    private Types.TimeSeries sampleToMetricV2(Sample sample) {
        long ts = System.currentTimeMillis();
        List<Types.Label.Builder> labelsBuilder = new ArrayList<>();
        Set<Tag> tags = getTags(sample);
        tags.forEach(tag -> labelsBuilder.add(Types.Label.newBuilder()
                .setName(tag.getKey().length() > MAX_NAME_LENGTH ? tag.getKey().substring(0, MAX_NAME_LENGTH) : tag.getKey())
                .setValue(tag.getValue().length() > MAX_VALUE_LENGTH ? tag.getValue().substring(0, MAX_VALUE_LENGTH) : tag.getValue())));
        Types.TimeSeries.Builder timeseriesBuilder = Types.TimeSeries.newBuilder()
                .addLabels(Types.Label.newBuilder().setName(LABEL_NAME).setValue(sample.getName()).build())
                .addSamples(Types.Sample.newBuilder().setTimestamp(ts).setValue(sample.getValue()).build());
        labelsBuilder.forEach(label -> timeseriesBuilder.addLabels(label.build()));
        return timeseriesBuilder.build();
    }

    /**
     * Merges meter tags, the optional extra tag, environment tags and configured tags into a set,
     * so identical key/value pairs collapse. Above 50 tags, an arbitrary 50 are kept because the
     * set has no order.
     */
    private Set<Tag> getTags(Sample sample) {
        Set<Tag> totalTags = new HashSet<>(sample.getTags());
        if (sample.getTag() != null) {
            totalTags.add(sample.getTag());
        }
        totalTags.addAll(sample.getEnvTags());
        totalTags.addAll(getDevsporeMetricsTags());
        if (totalTags.size() > MAX_DIMENSION_LENGTH) {
            totalTags = totalTags.stream().limit(MAX_DIMENSION_LENGTH).collect(Collectors.toSet());
        }
        return totalTags;
    }

    /**
     * Rebuilt for each sample from the configured map, which must not be null; when the map is
     * empty, a component=default tag ensures every sample carries at least one dimension.
     */
    private List<Tag> getDevsporeMetricsTags() {
        List<Tag> tags = new ArrayList<>();
        for (Map.Entry<String, String> entry : devsporeMetricsProperties.getTags().entrySet()) {
            tags.add(Tag.of(entry.getKey(), entry.getValue()));
        }
        if (tags.isEmpty()) {
            tags.add(Tag.of("component", "default"));
        }
        return tags;
    }

    /**
     * Immutable holder for one reported value; the tags and envTags lists are held by reference,
     * not copied.
     */
    public static class Sample {
        public final String name;
        public final List<Tag> tags;
        public final Tag tag;
        public final List<Tag> envTags;
        public final String unit;
        public final double value;

        public Sample(String name, List<Tag> tags, Tag tag, List<Tag> envTags, String unit, double value) {
            this.name = name;
            this.tags = tags;
            this.tag = tag;
            this.envTags = envTags;
            this.unit = unit;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public Tag getTag() {
            return tag;
        }

        public List<Tag> getEnvTags() {
            return envTags;
        }

        public String getUnit() {
            return unit;
        }

        public double getValue() {
            return value;
        }

        /**
         * Compares every field null-safely; the value uses Double.compare, so NaN equals NaN and
         * 0.0 differs from -0.0.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Sample)) {
                return false;
            }
            final Sample other = (Sample) o;
            if (!other.canEqual((Object) this)) {
                return false;
            }
            if (Double.compare(this.getValue(), other.getValue()) != 0) {
                return false;
            }
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
                return false;
            }
            final Object this$tags = this.getTags();
            final Object other$tags = other.getTags();
            if (this$tags == null ? other$tags != null : !this$tags.equals(other$tags)) {
                return false;
            }
            final Object this$tag = this.getTag();
            final Object other$tag = other.getTag();
            if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) {
                return false;
            }
            final Object this$envTags = this.getEnvTags();
            final Object other$envTags = other.getEnvTags();
            if (this$envTags == null ? other$envTags != null : !this$envTags.equals(other$envTags)) {
                return false;
            }
            final Object this$unit = this.getUnit();
            final Object other$unit = other.getUnit();
            if (this$unit == null ? other$unit != null : !this$unit.equals(other$unit)) {
                return false;
            }
            return true;
        }

        /**
         * Lets a subclass refuse equality with a plain Sample, which keeps equals symmetric.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof Sample;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final long $value = Double.doubleToLongBits(this.getValue());
            result = result * 59 + (int) ($value >>> 32 ^ $value);
            final Object $name = this.getName();
            result = result * 59 + ($name == null ? 43 : $name.hashCode());
            final Object $tags = this.getTags();
            result = result * 59 + ($tags == null ? 43 : $tags.hashCode());
            final Object $tag = this.getTag();
            result = result * 59 + ($tag == null ? 43 : $tag.hashCode());
            final Object $envTags = this.getEnvTags();
            result = result * 59 + ($envTags == null ? 43 : $envTags.hashCode());
            final Object $unit = this.getUnit();
            result = result * 59 + ($unit == null ? 43 : $unit.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Lists every field, including both tag lists, for logging.
            return "UploadMetricData.Sample(name=" + this.getName() + ", tags=" + this.getTags() + ", tag=" + this.getTag() + ", envTags=" + this.getEnvTags() + ", unit=" + this.getUnit() + ", value=" + this.getValue() + ")";
        }
    }
}
