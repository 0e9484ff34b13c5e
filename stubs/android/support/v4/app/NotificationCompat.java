/*
 * Stand-in for the support library's NotificationCompat (support-v4 r7 lacks BigTextStyle):
 * its Builder hands the work on to the platform's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

	public static class Builder {
		private final Notification.Builder platform;

		@SuppressWarnings("deprecation")
		public Builder(Context context) {
			platform = new Notification.Builder(context);
		}

		public Builder setSmallIcon(int icon) {
			platform.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			platform.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			platform.setContentText(text);
			return this;
		}

		public Builder setStyle(BigTextStyle style) {
			platform.setStyle(style.platform);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			platform.setContentIntent(intent);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			platform.setAutoCancel(autoCancel);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setDefaults(int defaults) {
			platform.setDefaults(defaults);
			return this;
		}

		public Notification build() {
			return platform.build();
		}
	}

	public static class BigTextStyle {
		/**
		 * Built on the platform Notification.BigTextStyle, which exists only from API 16; the
		 * support library's style also runs on older platforms.
		 */
		final Notification.BigTextStyle platform = new Notification.BigTextStyle();

		public BigTextStyle bigText(CharSequence text) {
			platform.bigText(text);
			return this;
		}
	}
}
