package app.faq

/**
 * Domain model ของคำถามที่พบบ่อย 1 ข้อ
 */
data class Faq(
    val id: String?,
    val title: String,
    val content: String
)
