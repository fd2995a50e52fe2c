package com.huawei.devspore.core.keygen;

import java.net.InetAddress;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

import lombok.SneakyThrows;

/**
 * Snowflake-style key generator.<br>
 * Key layout: (current time - epoch) shifted left by 17 bits, a 5-bit worker id
 * derived from the host name shifted left by 12 bits, and a 12-bit sequence
 * counting keys generated within the same millisecond.
 */
public class DefaultAutoGeneratorKey implements AutoGeneratorKey<Object, Date> {

	private final IdWorker idWorker = new IdWorker();

	@Override
	public String generateKey(final Object info) {
		return String.valueOf(idWorker.nextId());
	}

	@Override
	public Date getTimestamp(final String key) {
		return idWorker.getDateFromKey(key);
	}

	@Override
	public boolean haveTimestamp() {
		return true;
	}

	@Override
	public Date getInfo(final String key) {
		return idWorker.getDateFromKey(key);
	}

	/**
	 * Holds the last timestamp and sequence; nextId is synchronized so concurrent callers never
	 * get the same timestamp and sequence pair.
	 */
	private static class IdWorker {
		private final static long epoch = 1288834974657L;

		/**
		 * Worker‘s id, length of bits: 5.
		 */
		private final static long workerIdBits = 5L;

		/**
		 * Length of sequence's bits: 12
		 */
		private final static long sequenceBits = 12L;

		/**
		 * Worker id's shift left.
		 */
		private final static long workerIdShift = sequenceBits;

		private final static long timestampLeftShift = sequenceBits + workerIdBits;

		/**
		 * Last time of generating sequence.
		 */
		private long lastTimestamp = -1L;
		/**
		 * Worker‘s id
		 */
		private final long workerId;

		/**
		 * Sequence
		 */
		private long sequence = 0L;

		@SneakyThrows
		public IdWorker() {
			final String Host_Name = SystemUtils.getHostName();
			final int[] to_code_points = StringUtils
					.isEmpty(Host_Name) ? StringUtils.toCodePoints(InetAddress.getLocalHost().getHostName())
							: StringUtils.toCodePoints(Host_Name);
			int sum_code = 0;
			for (final int element : to_code_points) {
				sum_code += element;
			}
			// Keeps the worker id within 5 bits, 0 to 31; e.g. a code point sum of 1000 gives 1000
			// % 32 = 8. Different hosts can share an id.
			this.workerId = (long) (sum_code % Math.pow(2, workerIdBits));
		}

		public synchronized long nextId() {
			long timestamp = System.currentTimeMillis();
			if (lastTimestamp == timestamp) {
				// current thread request in time ms again
				final long sequenceMask = 4095L;
				// Wraps 4095 back to 0, so at most 4096 keys are issued per millisecond.
				sequence = sequence + 1 & sequenceMask;

				if (sequence == 0) {
					// wait to next ms
					timestamp = System.currentTimeMillis();
					// Spins until the clock passes lastTimestamp, so a wrapped sequence never
					// reuses a key from the same millisecond.
					while (timestamp <= lastTimestamp) {
						timestamp = System.currentTimeMillis();
					}
				}
			} else {
				// A new millisecond restarts the sequence; a clock that moved backwards also lands
				// here.
				sequence = 0L;
			}
			lastTimestamp = timestamp;

			// Time goes in bits 17 and up, worker id in bits 12 to 16, sequence in bits 0 to 11.
			return timestamp - epoch << timestampLeftShift | workerId << workerIdShift | sequence;
		}

		public Date getDateFromKey(final String key) {
			final long id = Long.parseLong(key);
			// Shifting right drops the worker id and sequence bits; adding the epoch back gives
			// milliseconds since 1970. A non-numeric key throws NumberFormatException.
			return new Date((id >> timestampLeftShift) + epoch);
		}

	}
}
